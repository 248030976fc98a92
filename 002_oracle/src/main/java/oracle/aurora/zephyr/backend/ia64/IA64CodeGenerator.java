/*
 * Turns a method's LIR into IA-64 bundles, and from them into machine code bytes, assembler text
 * and per-page unwind descriptors. The converter nested near the end lowers switches, calls,
 * exceptions and returns. Its fixProxies pass then expands frame, spill and address proxies into
 * real IA-64 sequences. scheduleCode builds a dependency graph of IA64DepNode for each batch of
 * LIR instructions and feeds the roots to a time-ordered ready queue; the shared
 * IA64InstructionGroup packs ready nodes into two pending three-slot bundles that take the
 * instructions' place in each block. Each IA64BundledLIRInstr encodes itself as 16 bytes and
 * records its unwind-bearing bundles in the shared IA64CodeGenContext, which emitUnwindInfo reads
 * afterwards; the OS subclasses differ only in assembler directives and symbol spelling.
 */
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
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRJumpTable;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import java.util.Map;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.util.BitSet;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Stack;
import java.util.TreeSet;
import oracle.aurora.zephyr.analysis.CFGDiamond;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRSpillLoadProxy;
import oracle.aurora.zephyr.lir.LIRSpillStoreProxy;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.mir.MIRExceptionDispatchInst;
import oracle.aurora.zephyr.mir.MIRJumpLink;
import oracle.aurora.zephyr.mir.MIRReturn;

/** this class gens an IA-64 object from LIR */
abstract public class IA64CodeGenerator
   extends GenericCodeGenerator
{
   /**
    * Per-method context shared by every bundle's emit(). emit() appends to _unwindBundles each
    * bundle that holds unwind codes, plus the last bundle of every page. It also leaves
    * _lastBundle pointing at the newest bundle. emitUnwindInfo needs both, so code must be emitted
    * before unwind info is built.
    */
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
       * Worst-case padding for an alignment request is 16 bytes less than the alignment, since
       * every bundle is 16 bytes long. An alignment of 64 allows up to 48 bytes; 16 or less needs
       * none.
       */
      public int maxMagicAlignLen(MagicAlignmentInstr inst) {
         return (inst.align() > 16) ? (inst.align() - 16) : 0;
      }
   }

   /**
    * Millisecond totals for dependency-graph building, conflict computation and bundling. They are
    * summed only at debug level 4 and up. Being static, they cover every generator instance until
    * printStats zeroes them.
    */
   private static long bdgms = 0;
   private static long ccms = 0;
   private static long bims = 0;

   /**
    * Prints and then zeroes the three totals, but only at debug level 4 or higher; below that
    * level they are neither accumulated nor printed.
    */
   private static void printStats() {
      if (CompilerOptions._currentOptions._debugLevel >= 4) {
         Debug.println("\tbuildDepGraph: " + bdgms);
         Debug.println("\t\tcomputeConflicts: " + ccms);
         Debug.println("\tbundleInodes: " + bims);
         bdgms = 0; bims = 0; ccms = 0;
      }
   }

   /**
    * Receives each external, non-label branch target that emitBTP writes into assembler text, so
    * an OS variant can declare it after the function body.
    */
   protected abstract void addAsmTarget(Object tgt);

   /*
    * functions to generate unwind info
    */
   private int _asmUnwindState = 0;

   // unwind kinds of prologue instructions
   private final static byte UNW_ALLOC = 1;
   /**
    * Together with UNW_ALLOC, these are the values fixProxies and emitRuntimeStub store in an
    * instruction's _unwind field: 1 alloc, 2 frame-pointer copy, 3 return-branch save, 5 stack
    * restore, 6 return. emitAsmUnwind, emitUnwindPrologue and emitUnwindBody switch on the same
    * values.
    */
   private final static byte UNW_SAVE_SP = 2;
   private final static byte UNW_SAVE_RP = 3;
   private final static byte UNW_SAVE_PR = 4;
   // unwind kinds of body instructions
   private final static byte UNW_RESTORE_SP = 5;
   private final static byte UNW_RET = 6;

   /**
    * Bit patterns of _asmUnwindState, which emitAsmUnwind sets as 1 << kind. 2 means the alloc
    * kind was seen, 14 means kinds 1, 2 and 3 were all seen, and -1 means .body has been written.
    * emitIA64AsmBundle tests these as literals, so both must change together.
    */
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
    * Bytes reserved per code page in emitUnwindInfo's scratch array. The array is never grown, so
    * the header, descriptors, terminator and padding of all pages together must fit in 50 bytes
    * times the page count.
    */
   private final static int UNW_SCRATCH_SIZE = 50;

   public static final boolean TRACE_EMIT = false;

   /**
    * Wires the generator to the current compilation's platform factory. Every OS subclass
    * constructor calls it. The converter built here also creates the IA64CodeGenContext that
    * bundles use when they are emitted.
    */
   protected void init(MIRMethod meth) {
      final CompilationContext cctx = CompilationContext._currentContext;
      final PlatformFactory pfact = cctx._platformFactory;
      _regFileInfo = pfact.regFileInfo();
      _regAlloc = pfact.registerAllocator(meth);
      _frame = pfact.frame(meth);
      _theGroup = IA64InstructionGroup.getInstance();
      _m2lConverter = new IA64MIR2LIRConverter(meth, _frame, _regFileInfo);
   }

   /**
    * Only the OS-specific nested subclasses are meant to be created; this version asserts and
    * returns null.
    */
   public static IA64CodeGenerator getInstance(MIRMethod meth) {
      Debug.assert_(false, "Call to get OS-unspecific IA64 code generator instance");
      return null;
   }

   /**
    * Assembler variant that opens .text, .rodata and .sdata sections and suffixes symbol names
    * with '#'. After each function body it declares every external branch target seen there as a
    * global function.
    */
   static class IA64WinCodeGenerator
      extends IA64CodeGenerator {

      public static IA64CodeGenerator getInstance(MIRMethod meth) {
         return new IA64WinCodeGenerator(meth);
      }

      private IA64WinCodeGenerator(MIRMethod meth) {
         init(meth);
      }

      /**
       * Targets go into _IASSeenTargets, which emitAsmFunctionHeader replaces and
       * emitAsmFunctionTrailer drains, so they must be added between those two calls.
       */
      protected void addAsmTarget(Object tgt) {
         _IASSeenTargets.add(tgt);
      }

      /**
       * Every comment line starts with //, so the end marker is only a newline.
       */
      public void emitAsmStartComment(PrintStream pw) {
         pw.print("//");
      }
      public void emitAsmContinueComment(PrintStream pw) {
         pw.print("//");
      }
      public void emitAsmEndComment(PrintStream pw) {
         pw.println();
      }

      /**
       * Writes the shared boilerplate, names the file, then opens the text, read-only data and
       * small data sections, each with its alignment.
       */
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

      /**
       * Opens a 64-byte-aligned procedure, global only when asked. The target set is replaced
       * here, so targets recorded before this call are not declared.
       */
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
         _IASSeenTargets = new HashSet(); /*reset*/
      }
      /**
       * Closes the procedure, then writes a function type and a global declaration for each target
       * recorded while the body was written. Each is removed as it is written, so the set is empty
       * afterwards.
       */
      public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
      {
         pw.println("        .endp   " + function + "#");
         pw.println();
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
         pw.println("        .size   " + symname + "#," + (fptrNames.length *
                                                           VMConstants.VMC_EOFNPTR_SIZE));
      }
      /**
       * Emits one 4-byte word in small data, written in hexadecimal, with a size of 4.
       */
      public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global) {
         pw.println();
         pw.println("        .section .sdata");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + ":");
         pw.println("        data4.ua   0x" + Integer.toHexString(value));
         pw.println("        .type " + symname + "#,@object");
         pw.println("        .size " + symname + "#,4");
      }
      /**
       * Emits a read-only array of 4-byte words in hexadecimal; three values give a size of 12.
       */
      public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global) {
         pw.println();
         pw.println("        .section .rodata");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + ":");
         for (int i = 0; i < values.length; i++) {
            pw.println("        data4.ua   0x" + Integer.toHexString(values[i]));
         }
         pw.println("        .type " + symname + "#,@object");
         pw.println("        .size " + symname + "#," + (4 * values.length));
      }
      /**
       * External targets seen in the current function; null until the first emitAsmFunctionHeader
       * call.
       */
      private HashSet _IASSeenTargets;
   }

   /**
    * Assembler variant using C-style block comments, plain .text and the writable .data1 section,
    * with '#' name suffixes. It does not track external targets.
    */
   static class IA64LinuxCodeGenerator
      extends IA64CodeGenerator {

      public static IA64CodeGenerator getInstance(MIRMethod meth) {
         return new IA64LinuxCodeGenerator(meth);
      }

      private IA64LinuxCodeGenerator(MIRMethod meth) {
         init(meth);
      }

      /**
       * This variant needs no later declaration of external targets, so nothing is recorded.
       */
      @Override
      protected void addAsmTarget(Object tgt) {
         
      }

      /**
       * Opens a block comment. Continuation lines start with ' *', and the end marker closes the
       * block on the same line.
       */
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

      /**
       * Writes only the boilerplate and the .file line; each later emit call opens its own
       * section.
       */
      @Override
      public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr)
      {
         emitAsmBoilerplate(pw, filename, funcStr);
         pw.println("        .file   \"" + filename + "\"");
      }

      /**
       * Same procedure layout as the other variants but in plain .text, with no target set to
       * reset.
       */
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
      /**
       * Only closes the procedure; no target declarations follow in this variant.
       */
      @Override
      public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
      {
         pw.println("        .endp   " + function + "#");
         pw.println();
      }
      /**
       * Function-descriptor table placed in writable .data1 rather than read-only data; its size
       * is computed the same way.
       */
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
      /**
       * Writes a single 4-byte word in .data1, in hexadecimal.
       */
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

   /**
    * Assembler variant that defines labels with '::', writes explicit section flags and puts no
    * '#' suffix on names, which matches emitBTP's HP-UX check. Like the Win variant, it declares
    * external targets after each function.
    */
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

      /**
       * The '::' suffix defines the label. Names carry no '#', consistent with emitBTP omitting it
       * on this platform.
       */
      public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
      {
         pw.println();
         pw.println("        .section .text = \"ax\", \"progbits\"");
         pw.println("        .align  64");
         if (global) {
            pw.println("        .global " + function);
         }
         pw.println("        .proc " + function);
         pw.println(function + "::");
         _IASSeenTargets = new HashSet(); /*reset*/
      }
      /**
       * Declares each collected target as a global function, without '#', and empties the set.
       */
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
      /**
       * A single 4-byte word in small data, aligned to 4, written in hexadecimal.
       */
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
    * Kinds 1 to 4 belong to the prologue. Zero means the instruction has no unwind effect and is
    * neither prologue nor body.
    */
   static boolean isPrologueUnwindCode(byte unwCode) {
      return unwCode > 0 && unwCode <= UNW_SAVE_PR;
   }

   /**
    * Kinds 5 and above, stack restore and return, belong to the body.
    */
   static boolean isBodyUnwindCode(byte unwCode) {
      return unwCode >= UNW_RESTORE_SP;
   }

   /**
    * Builds the unwind descriptor bytes for the whole method, one block per code page, from the
    * bundles that emit() recorded. Each block is an 8-byte header, a prologue region, body regions
    * and a zero terminator, padded to a multiple of 8. _lastBundle supplies the page count, so
    * code must have been emitted first.
    */
   protected byte[] emitUnwindInfo(GenericCodeGenContext cgctx) {
      final CompilationContext cctx = CompilationContext._currentContext;
      IA64PlatformFactory pfact = (IA64PlatformFactory) cctx._platformFactory;
      boolean isWindows = pfact.isWindows();

      IA64CodeGenContext ctx = (IA64CodeGenContext) cgctx;
      // find how many pages the code segment covers
      int pages = ctx._lastBundle.getPage() + 1;
      // Scratch space for the worst case of every page; only the used prefix is copied out at the
      // end.
      byte [] unw = new byte[UNW_SCRATCH_SIZE * pages];
      int idx = 0;
      for (int i = 0; i < pages; i++) {
         // reserve 8bytes for the unwind descriptors header
         int startidx = idx;
         // The first header byte depends on the platform. Only bytes 4 and 5 are filled in later;
         // the rest of the header keeps the array's initial zeros.
         unw[idx] = (isWindows) ? (byte) 3 : 1;
         // length bytes are filled in below
         idx += 8;
         // Prologue first, then bodies. Each returns the next free index, so a page's descriptors
         // follow one another directly.
         idx = emitUnwindPrologue(ctx, unw, idx, i);
         idx = emitUnwindBody(ctx, unw, idx, i);
         // terminate descriptors for this block
         unw[idx++] = 0;
         // pad to a multiple of 8 bytes
         idx = (idx + 7) & ~7;
         // Length of the descriptor area in 8-byte units, stored low byte first in header bytes 4
         // and 5. Example: 12 descriptor bytes plus the terminator make 13, padded to 16, stored
         // as 2 and 0. Blocks start on 8-byte boundaries because every earlier block was padded.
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
      // Writes the prologue region header, whose length is prologueCount's slot count, then
      // descriptors for each prologue unwind instruction. It walks _unwindBundles in emission
      // order and returns at the first bundle without prologue codes, so prologue bundles must
      // come first in that list. The 'when' descriptor, a slot index from instrIndex, is written
      // only on the page holding the instruction; the register descriptor is written on every
      // page.
      unw[idx++] = UNW_R3_PROLOGUE;
      idx = uleb128(unw, idx, proCount);
      for(Iterator iter = cgctx._unwindBundles.iterator();
          iter.hasNext();) {
         IA64BundledLIRInstr bund = (IA64BundledLIRInstr) iter.next();
         if (!bund.hasPrologueUnwind()) {
            return idx; // emitted all prologue unwind info
         }
         else {
            // Three slots per bundle; slot 2 is null in MLX bundles, hence the null check.
            for (int i = 0; i < 3; i++) {
               IA64BaseLIRInstr inst = bund.getInstr(i);
               if (inst != null) {
                  switch (inst._unwind) {
                  case UNW_ALLOC: // PFS saved in gr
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
                     // ORing with -128 sets the top bit of the register byte, the same bit as the
                     // UNW_P3_RP_GR_LOW constant.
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
    * Writes body region descriptors for one page. A body opens at this page's prologue bundle, or
    * at a bundle from the previous page (emit() records each page's last bundle), and closes at a
    * bundle holding the return kind or at a recorded bundle without unwind codes. The first body
    * on a page uses the label-state code and every later one the copy-state code. A stack restore
    * seen before the close supplies the epilogue count.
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
         // Once a body is written, its end becomes the next body's start, so several returns on
         // one page produce chained regions.
         if ((bodyStart != null) && (bodyEnd != null)) {
            // insert body descriptor
            idx = addUnwindBody(unw, idx, labelCode, bodyStart, bodyEnd,
                                restoreBundle, restoreInst);
            // reinit bodyStart, bodyEnd
            bodyStart = bodyEnd;
            bodyEnd = null;
            restoreInst = null;
            restoreBundle = null;
            labelCode = UNW_B1_COPY_STATE_1;
         }
      }
      // No page-change bundle follows the final page, so on that page the method's last bundle
      // closes an open body.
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

   /**
    * Emits one body region: its length in slots, the label or copy-state code, and an epilogue
    * descriptor with its count. Nothing is written when start and end are the same bundle. On the
    * same page the length is the slot distance between the two bundles, e.g. offsets 16 and 64
    * give 12 - 3 = 9. A body starting on the previous page counts from slot 0 through the end
    * bundle's three slots, e.g. end offset 32 gives 6 + 3 = 9.
    */
   private int addUnwindBody(byte [] unw, int idx, byte label,
                IA64BundledLIRInstr bodyStart,
                IA64BundledLIRInstr bodyEnd,
                IA64BundledLIRInstr restoreBundle,
                IA64BaseLIRInstr restoreInst) {
      if (bodyEnd != bodyStart) {
         unw[idx++] = UNW_R3_BODY;
         int start = instrIndex(bodyStart);
         int end = instrIndex(bodyEnd);
         if (bodyStart.getPage() != bodyEnd.getPage()) {
            start = 0;
            end += 3;
         }
         final int len = end - start;
         idx = uleb128(unw, idx, len);
         unw[idx++] = label;
         unw[idx++] = UNW_B2;
         int ecount = 0;
         // The epilogue count runs from the restore instruction's slot to the last slot of the end
         // bundle. Example: an end bundle at offset 64 covers slots 12 to 14; a restore in slot 1
         // of the bundle at 48 is slot 10, so the count is 14 - 10 = 4. Without a restore the
         // count is zero.
         if (restoreInst != null) {
            final int spIndex = instrIndex(restoreBundle, restoreInst);
            ecount = instrIndex(bodyEnd) + 2 - spIndex;
         }
         idx = uleb128(unw, idx, ecount);
      }
      return idx;
   }

   /**
    * Unsigned LEB128: seven bits per byte, low group first, with the high bit set on every byte
    * but the last. Example: 300 is written as 0xAC then 0x02. The shift is arithmetic, so a
    * negative value never reaches zero; callers must pass non-negative counts.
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

   /**
    * Register code of operand 0. Every unwind-marked instruction that reaches the prologue writer
    * must have a MachineRegister there, or the cast throws.
    */
   private byte unwReg(IA64BaseLIRInstr instr) {
      MachineRegister op0 = (MachineRegister) instr._op0._lirRhs;
      return (byte) op0.regCode();
   }

   /**
    * Slot count of this page's prologue: three slots per 16-byte bundle, up to and including the
    * prologue bundle with the highest offset on the page. Example: a highest offset of 32 gives 3
    * * (2 + 1) = 9. The result is zero when the page holds no prologue bundle.
    */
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
      return (foundPro) ?
           ((3 * ((maxOffset / 16) + 1))) : 0;
   }

   /** slot index of inst, counting three slots per 16-byte bundle */
   private int instrIndex(IA64BundledLIRInstr binst, IA64BaseLIRInstr inst) {
      int bundleIndex = instrIndex(binst);
      // Adds the slot position 0, 1 or 2, found by identity. An instruction in neither of the
      // first two slots counts as slot 2.
      return bundleIndex + ((inst == binst._slot0) ?
         0 : (inst == binst._slot1) ? 1 : 2);
   }

   /** slot index of the first slot of binst, three slots per 16-byte bundle */
   private int instrIndex(IA64BundledLIRInstr binst) {
      // Example: a bundle at offset 48 is bundle 3, so its first slot has index 9.
      int bundleIndex = 
         binst.getOffset() / 16 * 3;
      return bundleIndex;
   }

   /**
    * One group shared by every bundleInodes call of this generator. Its pending bundles and insert
    * point can carry over from one batch to the next.
    */
   private IA64InstructionGroup _theGroup;

   /**
    * LIR instructions that some branch proxy targets, filled by noteBranchTargets in scheduleCode.
    * bundleLIR ends a batch at each of them, so no bundle spans a branch target.
    */
   HashSet _branchTargets = new HashSet();

  /**
   * Assembler spelling of a register. Registers whose unique numbers lie from _r0 through _out7
   * print as r plus their code, those from _rsc through _ec get an ar. prefix, and all others use
   * their string form without its first character.
   */
  private String regString(MachineRegister reg) {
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

  /**
   * Appends a branch target and, when present, ' - ' followed by the label it is relative to.
   * Labels are written with labelPrefix and with everything up to and including platgen_label_
   * removed, as emitLabel does, so references and definitions agree. Other targets are written as
   * they are and reported to addAsmTarget.
   */
  private void emitBTP(StringBuffer sb, BranchTargetProxy btp) {
    Object tgt = btp.getBranchTarget();
    if (tgt instanceof MIRLabel) {
      MIRLabel lab = (MIRLabel) tgt;
      String labstr = lab.toAsmString();
      String plStr = "platgen_label_";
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
      // Operands after the definitions are separated from them by ' = ', the rest by commas. With
      // one def, an add prints as 'r8 = r9, r10'. Stores always take ' = ' before their second
      // operand.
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
      // Constants above 15 print in hex, so 16 becomes 0x10; smaller and negative values print in
      // decimal.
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
      // Only a plain base register may appear here, printed as [rN]. Offsets and indexes must
      // already be folded into the base, as ensureMemoryAddressingMode and resolveStackLoc
      // arrange.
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

  /**
   * Maps internal mnemonics to assembler syntax. A few names are translated explicitly, all
   * register-move variants become mov, and any other name loses its first '_inc' and has
   * underscores turned into dots, so br_ret_sptk_many becomes br.ret.sptk.many.
   */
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
      // Example: x_inc_y becomes x_y, which the next step turns into x.y.
      int inc = mnemonic.indexOf("_inc");
      String noinc = 
	inc == -1 ? mnemonic
                  : mnemonic.substring(0, inc).concat(mnemonic.substring(inc+4));
      return noinc.replace('_','.');
    }
  }

  /**
   * Writes one bundle as a braced block: region directives when needed, the template line, the
   * sticky labels of all slots, then each slot's instruction, with ';;' where the bundle has a
   * stop. Returns the XOR of the hash codes of every label and instruction line it wrote.
   */
  int emitIA64AsmBundle(PrintStream pw, IA64BundledLIRInstr instr) {
    // A bundle starting with an alloc-kind instruction opens .prologue unless the alloc bit is
    // already set. .body is written once: after alloc, frame-pointer and return-branch saves have
    // all been seen, or after alloc when the template is 0x10 or above (the MIB, MBB, BBB, MMB and
    // MFB codes). The state then becomes -1 so it is not repeated.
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
    // In an MLX bundle slot 2 is null, so the final stop is printed after slot 1.
    hash ^= emitIA64Asm(pw, instr._slot1, instr.stop1() ||
					  instr._slot2 == null &&
					  instr.stop2());
    if (instr._slot2 != null) {
      hash ^= emitIA64Asm(pw, instr._slot2, instr.stop2());
    }

    pw.println("}");
    
    return hash;
  }

  /**
   * Encoding forms 28, 29 and 32 count as loads, the same set as IA64DepNode.isLoad; emitIA64Asm
   * does not print a load's third operand.
   */
  boolean isLoad(IA64BaseLIRInstr instr) {
    return (instr._encodingForm == 28 ||
	    instr._encodingForm == 29 ||
	    instr._encodingForm == 32);
  }

  /**
   * Forms 30 and 31 count as stores, as in IA64DepNode.isStore; emitIA64Op uses this to place ' =
   * '.
   */
  boolean isStore(IA64BaseLIRInstr instr) {
    return ((instr._encodingForm == 30) ||
	    (instr._encodingForm == 31));
  }

  /**
   * Writes the assembler directive for the instruction's unwind kind and records the kind as bit 1
   * << kind in _asmUnwindState, which emitIA64AsmBundle reads. Kind 6 writes no directive but
   * still sets bit 64.
   */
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

    _asmUnwindState |= (1 << instr._unwind);
  }

  /**
   * Formats one instruction as one assembler line: any unwind directive, an optional qualifying
   * predicate in parentheses, the mnemonic from asmName, the operands, and ' ;;' when a stop
   * follows. Returns the hash of the text so callers can combine it.
   */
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

    // A null or p0 predicate means the instruction always executes, so only indentation is printed
    // in its place.
    MachineRegister qp = instr._qualifiedPredicate == null ?
      null : (MachineRegister) instr._qualifiedPredicate._lirRhs;
    
    int opCount = 0;

    if (instr._unwind != 0)
      emitAsmUnwind(sb, instr);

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
      // alloc's operands 1 to 3 are constants: locals, whole frame and rotating count. They print
      // as ar.pfs, locals, 0, frame minus locals, rotating. Example: 12 locals and a frame of 15
      // print 'ar.pfs, 12, 0, 3, 0'.
      if (mnemonic.equals("alloc")) {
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
	  // A load's third operand is not printed. Other instructions print up to five operands and
	  // stop at the first null.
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

    // The returned hash covers the unwind directive too, since it is part of the same text.
    String str = sb.toString();
    pw.println(str);
    return str.hashCode();
  }

  /**
   * Cuts a string into pieces of at most width characters, without regard to words. Example: 150
   * characters at width 66 give pieces of 66, 66 and 18. An empty string yields one empty piece.
   */
  private static String[] lineWrapString(String s, int width)
  {
    int idx = 0;
    int end;
    int len = s.length();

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

  /**
   * Data directive for a jump-table entry of sz bytes, e.g. data4.ua for 4.
   */
  private String constName(int sz) {
    return "data" + sz + ".ua";
  }

  /**
   * Prints a label definition with labelPrefix and with everything through 'platgen_label_'
   * removed, as emitBTP does for references, and returns the hash of the stripped name.
   */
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

  /**
   * Writes one item of the instruction stream as assembler text and returns a hash of what was
   * written; comments and placeholders give zero. Bundles and bare IA-64 instructions print as
   * code, jump tables as one data directive per entry, other LIR instructions as truncated
   * comments, and MIR labels as definitions. Any other object prints as a wrapped comment.
   */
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
      // Each entry reuses emitBTP, so relative entries print as 'target - base'.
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
      // Cut to 66 characters so the comment stays on one line.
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

      // Multi-line text: the indentation of the first non-blank line after the first line is
      // measured and stripped from every line, then each line is wrapped at 76 characters.
      // Example: 'a\n    b\n    c' measures 4 and yields a, b and c.
      if (cmt.indexOf('\n') != -1) {
        Pattern p1 = Pattern.compile("([ \\t]*)\\S[\\s\\S]*");
        Matcher m1 = p1.matcher(cmt);
        String indent1 = m1.matches() ? m1.group(1) : "";

        // Without DOTALL the leading .* cannot cross a newline. Group 2 is therefore the last
        // newline-plus-blanks run just before the first non-blank character after the first line.
        // If nothing matches, grp is a single space, which yields an indent of 0.
        Pattern p2 = Pattern.compile(".*((\\n[ \\t]*)+\\S)[\\s\\S]*");
        Matcher m2 = p2.matcher(cmt);
        String grp = m2.matches() ? m2.group(2) : " ";

        int lastnl = grp.lastIndexOf('\n');
        // The indent is the number of characters after the last newline in grp: '\n    ' gives 5 -
        // 1 - 0 = 4.
        int indentMatch = grp.length() - 1 - (lastnl == -1 ? 0 : lastnl);

        // Splitting on a newline plus up to indentMatch blanks removes the common indentation but
        // keeps any deeper indentation.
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
        // Single-line text is indented like code and wrapped at 66 characters; each continuation
        // line gets its own comment prefix.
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

  /**
   * Bundles every basic block in flattened order. It then rebuilds the converter's instruction
   * list by concatenating the blocks' LIR, which by then holds bundles in place of the scheduled
   * instructions.
   */
  private void bundleCode(GenericCodeGenContext cgctx) {
    IA64MIR2LIRConverter cvtr =
      (IA64MIR2LIRConverter) _m2lConverter;
    BasicBlock[] flatBBList = cvtr.getFlatBBlist();
    Vector vec = new Vector();
    int seqno = 1;

    for (int i = 0; i < flatBBList.length; i++) {
      BasicBlock bb = flatBBList[i];
      LIRInstrList bbLIR = bb.getLIR();

      // One batch vector and one sequence counter span all blocks, so nodes left unbundled at a
      // block's end are bundled with the next block. Only the last block forces a final flush.
      seqno = bundleLIR(bbLIR, vec, cvtr, i == flatBBList.length - 1, seqno);
    }

    // The converter's list is rebuilt after bundling so later passes and emission see the bundled
    // blocks.
    LIRInstrList instrList = new LIRInstrList();
    for (int i = 0; i < flatBBList.length; i++)
      instrList.append(flatBBList[i].getLIR());

    cvtr._instrList = instrList;
  }

  // number of collected nodes beyond which the queue is bundled
  private static int MAX_SCHEDULE_SIZE = 100;

  /**
   * Turns a block's IA-64 instructions into dependency nodes and collects them into a batch. The
   * batch goes to bundleInodes whenever a branch target, the size limit or a non-branch after a
   * branch ends it. Items that are not IA-64 instructions, such as comments, are never scheduled
   * but still end a batch when they are branch targets. Returns the next sequence number.
   */
  private int bundleLIR(LIRInstrList bbLIR,
			Vector vec,
			IA64MIR2LIRConverter cvtr,
			boolean force,
			int seqno) {
    LIRInstr[] lirInstrsArray = bbLIR.lirInstrArray();
    boolean wasBranch = false;
    int callCount = 0;

    for (int i = 0; i < lirInstrsArray.length; i++) {
      LIRInstr linst = lirInstrsArray[i];
      IA64DepNode inode =
	linst instanceof IA64BaseLIRInstr
	  ? (new IA64DepNode((IA64BaseLIRInstr) linst,
			     bbLIR,
			     _branchTargets,
			     seqno++))
	  : null;

      // Calls in the batch are counted so bundleInodes can hold back filler instructions while
      // calls remain unplaced.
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
	// The batch is bundled before the current node is added, so that node starts the next batch. A
	// batch therefore holds at most MAX_SCHEDULE_SIZE + 1 nodes.
	if (!vec.isEmpty()) {
	  bundleInodes(vec, cvtr, callCount);
	}

	callCount = 0;

	wasBranch = false;
      }

      if (inode != null) {
	vec.addElement(inode);
	// A node kept with a label comment forces this block's leftover batch to be bundled at the
	// block's end instead of being carried into the next block.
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

    // Leftover nodes stay in vec for the next block unless bundling is forced, a labelled node was
    // seen, or the batch ends with a branch.
    if (!vec.isEmpty()) {
      if (force || wasBranch) {
	bundleInodes(vec, cvtr, callCount);
      }
    }

    return seqno;
  }

  /**
   * Schedules one batch of nodes into bundles with a list scheduler. It builds the dependency
   * graph, seeds a ready queue with its roots, and repeatedly fills the shared group from the
   * queue, asking the group to lay out pending bundles and then emit them. icount tracks nodes not
   * yet placed and must reach zero by the end.
   */
  private void bundleInodes(Vector vec,
			    IA64MIR2LIRConverter cvtr,
  			    int callCount) {
    IA64DepNode[] iarray =
      (IA64DepNode []) vec.toArray(new IA64DepNode [0]);
    int icount = iarray.length;
    vec.clear();

    // buildDepGraph also computes the roots' _maxDelay, which orders the ready queue, so it must
    // run before the queue is built.
    HashSet roots = IA64DepNode.buildDepGraph(iarray, cvtr);
    long timestamp = 0;

    if (CompilerOptions._currentOptions._debugLevel >= 4)
      timestamp = System.currentTimeMillis();

    // build the ready queue

    IA64InstructionQueue ready = new IA64InstructionQueue(roots);
    // One iterator is reused throughout. reset() must follow any change to the queue made other
    // than through this iterator, such as addPending's additions.
    IA64InstructionQueue.Iter readyIter =
      (IA64InstructionQueue.Iter) ready.iterator();
    IA64InstructionGroup group = _theGroup;

    // A placeholder goes after the batch's last instruction. The first bundle emitted replaces it,
    // so the batch's bundles land where its last instruction was.
    group.setReplacePoint(iarray[iarray.length - 1]);
    int t = 0;

    // repeat until the ready queue is empty

    while (ready.size() != 0) {
      // scan the list of ready instructions placing ready ones into
      // the current group

      readyIter.reset();

      // First pass: take ready nodes in queue order, but only those with real dependents
      // (hasDeps). The scan restarts after each success because the group's state has changed.
      while (readyIter.hasNext() && !group.isFull()) {
	IA64DepNode inode = (IA64DepNode) readyIter.next();

	// group.add refuses a node when no port or legal bundle layout remains; the node then stays in
	// the queue for a later group.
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

	// Second pass, used when the first pass placed nothing. rsize counts candidates not yet tried
	// and drops for every candidate that passes the test below, whether or not the group accepts
	// it.
	int rsize = ready.size();

	while (readyIter.hasNext() && !group.isFull()) {
	  IA64DepNode inode = (IA64DepNode) readyIter.next();
	  // A ready node may be added while no calls remain, the group is not half full, at least
	  // three nodes are ready, or only one node is unplaced. Otherwise it is added only when the
	  // group has no node with successors and this node has a concurrent dependent that could soon
	  // become ready.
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
	  // Nothing more could be placed, so whatever the group holds is emitted and the loop starts a
	  // fresh group.
	  t = group.emitBundles(ready, t);
	}
      }
    }

    if (CompilerOptions._currentOptions._debugLevel >= 4)
      bims += System.currentTimeMillis() - timestamp;

    // icount is the number of instructions or inodes we have
    // not yet placed, so we'd better have 0

    Debug.assert_(icount == 0, "leftover ungrouped instructions?");
  }

  /**
   * Bundling entry point. Branch targets are collected first because bundleLIR consults them; then
   * every block is bundled. Statistics print at debug level 1 and up.
   */
  protected void scheduleCode(GenericCodeGenContext cgctx) {
    _m2lConverter.noteBranchTargets(_branchTargets);
    bundleCode(cgctx);
    if (CompilerOptions._currentOptions._debugLevel >= 1) {
      printStats();
      _theGroup.printStats();
    }
  }

  /**
   * Builds a separate list holding only a goto and bundles it on its own. The converter's current
   * list is swapped out while addGoto writes into the new one and is restored afterwards. Branch
   * target proxies are then resolved, including the new goto's.
   */
  protected LIRInstrList addGotoInstr(GenericMIR2LIRConverter converter,
				      MIRLabel target) {
    LIRInstrList newList = new LIRInstrList();
    LIRInstrList oldList = converter._instrList;
    converter._instrList = newList;
    ((IA64MIR2LIRConverter)converter).addGoto(target);
    // Given a fresh vector, sequence number 1 and force set, so the lone goto is bundled at once
    // and apart from any batch in progress.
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
    /**
     * Block whose LIR holds this node's instruction; scheduling removes the instruction from it,
     * and bundles are inserted into it.
     */
    LIRInstrList _bbLIR;
    abstract LIRInstr getInstr();
  }

  /**
   * Node that only marks a position in a block. The group uses it for the placeholder its first
   * bundle replaces and for the spot after the last bundle emitted.
   */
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

  /**
   * Dependency-graph node for one IA-64 instruction. Successor edges carry a latency and are
   * released when the node is scheduled, delaying the successor until t plus that latency.
   * Concurrent edges are released as soon as the node is given a bundle slot, so the dependent may
   * join the same group. A node enters the ready queue once every predecessor has released it.
   */
  private static class IA64DepNode extends IA64INode
                                   implements    Comparable
  {
    IA64BaseLIRInstr _instr;

    // Depnode predecessor and successor fields
    HashSet _preds;
    /**
     * Successor node mapped to its edge latency in cycles.
     */
    HashMap _succs;

    /**
     * Nodes that must not be placed before this one but may share its instruction group.
     */
    HashSet _concurs;

    // Label comment of a movip or register branch; forces
    // bundling at the end of its block
    Object _label;

    /**
     * Longest latency path from this node, memoized with 0 meaning not yet computed; larger values
     * come first in the ready queue.
     */
    int _maxDelay;
    /**
     * Earliest clock at which the node may issue, raised by each predecessor's schedule(); smaller
     * values come first.
     */
    int _readyTime;
    /**
     * Position in the instruction stream. As the final tie-break it keeps distinct nodes distinct
     * in the ready TreeSet.
     */
    int _seqno;

    /**
     * Set once the node has a successor or a concurrent edge made by addConcur; bundleInodes'
     * first pass places only such nodes.
     */
    boolean _hasDeps;
    /**
     * Set once the node has any successor edge; adding such a node sets the group's
     * _includesInodeWithSuccessor.
     */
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
      // The block's label comment is kept only for a movip or a branch through a register.
      // bundleLIR then forces the block's batch to be bundled, and emitBundle moves the comment
      // before the bundle.
      Object lab = bbLIR.getLabelCommentFor(instr);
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
      // Used by nop_i, nop_m and nop_b. It leaves the edge sets and block null, so such nodes must
      // never be scheduled or queued; emitBundle adds them only after scheduling.
      super();
      _instr = instr;
    }
    LIRInstr getInstr() { return _instr; }
    /**
     * Ready-queue order: earlier _readyTime first, then larger _maxDelay, then higher
     * instructionTypeRank, then lower _seqno. Example: two nodes ready at 3 with delays 5 and 2
     * put the delay-5 node first. These fields must not change while the node is queued, or the
     * TreeSet loses track of it.
     */
    public int compareTo (Object o) {
      if (this == o)
	return 0;
      IA64DepNode other = (IA64DepNode)o;
      int latencyDiff = _readyTime - other._readyTime;
      if (latencyDiff != 0)
	return latencyDiff;
      int delayDiff = other._maxDelay - _maxDelay;
      if (delayDiff != 0)
	return delayDiff;
      int irankDiff = other.instructionTypeRank() - instructionTypeRank();
      if (irankDiff != 0)
	return irankDiff;
      else
	return _seqno - other._seqno;	// final tie-break on sequence number
    }
    /**
     * Sets the unique numbers of the physical registers behind the temps. Unassigned temps are
     * skipped and so create no dependencies.
     */
    private static void addPhysBits (BitSet bs, MachineRegister[] temps) {
      for (int i = 0; i < temps.length; i++) {
	MachineRegister reg = temps[i].getPhysicalRegisterIfAssigned();
	if (reg == null)
	  continue;
	bs.set(reg.uniqueRegNumber());
      }
    }
    /**
     * Encoding forms 45 and 60 are calls; isBranch includes both, isNonCallBranch neither.
     */
    boolean isCall() { return _instr._encodingForm == 45 || _instr._encodingForm == 60; }
    boolean isRet() { return _instr._encodingForm == 44; }
    boolean isBrp() { return _instr._encodingForm == 46; }
    boolean isAlloc() { return _instr._encodingForm == 40; }
    boolean isI() { return _instr.instructionType() == 0; }
    boolean isI0() { return _instr.instructionType() == 8; }
    /**
     * Tie-break rank by instruction type, with higher ranks first in the ready queue: types 8 and
     * 9 rank highest and type 3 lowest. An unknown type asserts and ranks as Integer.MAX_VALUE.
     */
    int instructionTypeRank() {
      switch (_instr.instructionType()) {
      case 0: return 6;
      case 1: return 2;
      case 2: return 5;
      case 3: return 1;
      case 4: return 7;
      case 5: return 9;
      case 6: return 3;
      case 7: return 8;
      case 8: return 11;
      case 9: return 10;
      case 10: return 4;
      default: Debug.assert_(false, "instructionTypeRank botch");
      }
      return Integer.MAX_VALUE;
    }
    private static boolean isConstantWord (IA64BaseLIRInstr inst) {
      return inst._encodingForm == 63;
    }
    private boolean isBranch() {
      return _instr._encodingForm == 42  ||
	_instr._encodingForm == 43  ||
	_instr._encodingForm == 44  ||
	_instr._encodingForm == 45  ||
	_instr._encodingForm == 59  ||
	_instr._encodingForm == 60;
    }
    /**
     * Forms 35, 36 and 17 count as checks. bundleLIR and buildDepGraph treat them like non-call
     * branches.
     */
    private boolean isChk() {
      return _instr._encodingForm == 35   ||
	_instr._encodingForm == 36   ||
	_instr._encodingForm == 17;
    }
    private boolean isMovip() {
      return _instr._encodingForm == 23;
    }
    /**
     * Branches other than the call forms 45 and 60.
     */
    boolean isNonCallBranch() {
      return _instr._encodingForm == 42  ||
	_instr._encodingForm == 43  ||
	_instr._encodingForm == 44  ||
	_instr._encodingForm == 59;
    }
    boolean isFloat() {
      return _instr._encodingForm == 50  ||
	_instr._encodingForm == 51   ||
	_instr._encodingForm == 52   ||
	_instr._encodingForm == 53   ||
	_instr._encodingForm == 54   ||
	_instr._encodingForm == 55   ||
	_instr._encodingForm == 56  ||
	_instr._encodingForm == 57;
    }
    boolean isLoad() {
      return _instr._encodingForm == 28  ||
	_instr._encodingForm == 29  ||
	_instr._encodingForm == 32;
    }
    boolean isStore() {
      return _instr._encodingForm == 30  ||
	_instr._encodingForm == 31;
    }
    boolean isMovToBr() {
      return _instr._encodingForm == 19;
    }

    /**
     * Register sets buildDepGraph adds to a call's uses: the eight out registers with r18, f8 to
     * f15, and r29 to r31. _pregsBS holds p1 to p63.
     */
    static final BitSet _outRegsBS = new BitSet();
    static final BitSet _outFPRegsBS;
    static final BitSet _outThrowRegsBS;
    static final BitSet _pregsBS;
    static {
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out0.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out1.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out2.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out3.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out4.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out5.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out6.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out7.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._r18.uniqueRegNumber());
      _outFPRegsBS = new BitSet();
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f8.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f9.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f10.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f11.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f12.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f13.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f14.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f15.uniqueRegNumber());
      _outThrowRegsBS = new BitSet();
      _outThrowRegsBS.set(IA64RegFileInfo.IA64Register._r29.uniqueRegNumber());
      _outThrowRegsBS.set(IA64RegFileInfo.IA64Register._r30.uniqueRegNumber());
      _outThrowRegsBS.set(IA64RegFileInfo.IA64Register._r31.uniqueRegNumber());
      _pregsBS = new BitSet();
      _pregsBS.set(IA64RegFileInfo.IA64Register._p1.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p2.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p3.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p4.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p5.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p6.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p7.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p8.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p9.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p10.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p11.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p12.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p13.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p14.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p15.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p16.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p17.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p18.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p19.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p20.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p21.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p22.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p23.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p24.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p25.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p26.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p27.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p28.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p29.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p30.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p31.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p32.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p33.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p34.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p35.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p36.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p37.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p38.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p39.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p40.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p41.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p42.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p43.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p44.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p45.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p46.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p47.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p48.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p49.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p50.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p51.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p52.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p53.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p54.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p55.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p56.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p57.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p58.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p59.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p60.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p61.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p62.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p63.uniqueRegNumber());
    }
    /**
     * When the using node is a call or return, or a branch while this node is not a float
     * instruction, a def-to-use pair gets an optional concurrent edge instead of a latency edge,
     * so both may share a group.
     */
    boolean defUseException (IA64DepNode useNode) {
      return useNode.isCall() || useNode.isRet() || (useNode.isBranch() && !isFloat());
    }
    /**
     * Recursive longest path: a successor's delay plus its edge latency, or a concurrent node's
     * delay with nothing added. Example: a successor of delay 2 over a latency-1 edge and a
     * concurrent node of delay 4 give 4. A node whose true delay is 0 is recomputed on each call,
     * with the same result.
     */
    private int computeMaxDelay() {
      if (_maxDelay == 0) {
	int max = 0;
	for (Iterator it = _succs.entrySet().iterator(); it.hasNext(); ) {
	  Map.Entry entry = (Map.Entry)it.next();
	  IA64DepNode node = (IA64DepNode)entry.getKey();
	  Integer value = (Integer)entry.getValue();
	  max = Math.max(max, node.computeMaxDelay() + value.intValue());
	}
	for (Iterator it = _concurs.iterator(); it.hasNext(); ) {
	  IA64DepNode node = (IA64DepNode)it.next();
	  max = Math.max(max, node.computeMaxDelay());
	}
	_maxDelay = max;
      }
      return _maxDelay;
    }
    /**
     * Physical qualifying predicate, or null when the instruction is unpredicated.
     */
    private static MachineRegister qpReg (IA64DepNode inode) {
      LIRRhsHolder qp = inode._instr._qualifiedPredicate;
      if (qp == null)
	return null;
      return ((MachineRegister)qp._lirRhs).getPhysicalRegisterIfAssigned();
    }
    private static boolean mutuallyExclusive (MachineRegister pairedPreg, IA64DepNode inode2) {
      LIRRhsHolder qp2 = inode2._instr._qualifiedPredicate;
      if (qp2 == null)
	return false;
      MachineRegister preg2 = ((MachineRegister)qp2._lirRhs).getPhysicalRegisterIfAssigned();
      return pairedPreg == preg2;
    }
    /**
     * Builds the graph for one batch in two passes and returns the nodes without predecessors.
     * Pass one turns each instruction's uses and defs into physical-register bit sets; alloc and
     * calls widen them, and every memory access also uses sp. Pass two compares each pair i < j in
     * program order and adds at most one edge, chosen by the first rule that applies. The roots
     * then get their max delays.
     */
    static HashSet buildDepGraph (IA64DepNode[] inodes, IA64MIR2LIRConverter cvtr) {
      long timestamp = 0;
      if (CompilerOptions._currentOptions._debugLevel >= 4)
	timestamp = System.currentTimeMillis();

      int len = inodes.length;
      BitSet[] physUses = new BitSet[len];
      BitSet[] physDefs = new BitSet[len];
      MemoryLocation[] memRefs = new MemoryLocation[len];
      HashSet roots = new HashSet();
      IA64RegFileInfo.IA64Register._r8.uniqueRegNumber();
      IA64RegFileInfo.IA64Register._f8.uniqueRegNumber();
      int      spnum = IA64RegFileInfo.IA64Register._sp.uniqueRegNumber();

      // First pass: determine physical uses and defs.
      for (int i = 0; i < len; i++) {
	IA64DepNode inode = inodes[i];
	IA64BaseLIRInstr inst = inode._instr;
	BitSet usesbs = new BitSet();
	BitSet defsbs = new BitSet();
 	addPhysBits(usesbs, inst.uses());
	addPhysBits(defsbs, inst.defs());
	// An alloc reads every physical register, so nothing moves across it. A call also reads the
	// argument, throw and stack registers and clobbers every caller-save register plus the
	// converter's reserved spill bases and r18.
	if (inst.mayHaveSideEffects()) {
	  if (inode.isAlloc()) {
	    // Treat all physical registers as used.
	    usesbs.setBitSet(MachineRegister._physRegsOnlyMask);
	  } else if (inode.isCall()) {
	    usesbs.or(_outRegsBS);
	    usesbs.or(_outFPRegsBS);
	    usesbs.or(_outThrowRegsBS);
	    usesbs.set(spnum);
 	    defsbs.or(MachineRegister._callerSaveRegsMask);
	    defsbs.or(cvtr._specialPurposeCallerSaveBitSet);
	  } else if (inode.isBrp()) {
	  }
	}
	physUses[i] = usesbs;
	physDefs[i] = defsbs;
	MemoryLocation memRef = inst.memoryReference();
	memRefs[i] = memRef;
	// Memory accesses count as sp uses, which ties them to stack-pointer updates.
	if (memRef != null)
	  physUses[i].set(spnum);
      }
      // Second pass: create edges pointing from inodes[i]
      long cctimestamp = 0;
      if (CompilerOptions._currentOptions._debugLevel >= 4)
	cctimestamp = System.currentTimeMillis();
      for (int i = 0; i < len-1; i++) {
	IA64DepNode inode1 = inodes[i];
	BitSet defs1 = physDefs[i];
	BitSet uses1 = physUses[i];
	MemoryLocation memRef1 = memRefs[i];
	boolean isBranch1 = inode1.isNonCallBranch() || inode1.isChk();
	boolean isCallRet1 = inode1.isCall() || inode1.isRet();
	MachineRegister preg1 = qpReg(inode1);
	// The predicate paired with i's predicate. It is set to null for the rest of the inner loop
	// once a later node uses i's own predicate (or both are unpredicated), after which nodes under
	// the paired predicate get edges again.
	MachineRegister pairedPreg1 = preg1 == null ? null : preg1.pairedPredicate();
	for (int j = i+1; j < len; j++) {
	  IA64DepNode inode2 = inodes[j];
	  MachineRegister preg2 = qpReg(inode2);
	  BitSet defs2 = physDefs[j];
	  if (preg1 == preg2)
	    pairedPreg1 = null;
	  // instructions under mutually exclusive predicates need no edge
	  if (pairedPreg1 != null && pairedPreg1 == preg2)
	    continue;
	  // Output dependence: both write a register, so the later one waits with latency 0. A later
	  // call is excluded here and falls to the rules below.
	  if (defs1.intersects(defs2) && ! inode2.isCall()) {
	    inode1.addSucc(inode2, 0);
	  } else if (isBranch1) {
	    // Only branches and checks may follow a branch in a batch, since bundleLIR ends the batch
	    // at the next non-branch; all of them may share the branch's group.
	    Debug.assert_(inode2.isNonCallBranch() || inode2.isChk(), "instr after branch in block: " + inode2);
	    inode1.addConcur(inode2);
	  } else if (isCallRet1 && (inode2.isBranch() || inode2.isChk() || memRefs[j] != null)) {
	    // After a call or return, branches, checks and memory accesses stay strictly later.
	    inode1.addSucc(inode2, 0);
	  } else if (defs1.intersects(physUses[j])) {
	    // True dependence: the user waits the defining instruction's latency unless
	    // defUseException lets the pair share a group.
	    if (inode1.defUseException(inode2))
	      inode1.addNoDepConcur(inode2);	// no dep but concurrent eligible
	    else
	      inode1.addSucc(inode2, inode1._instr.latency());
 	  } else if (defs2.intersects(uses1)) {
 	    // Anti dependence: the later write must not come before the earlier read, but may share
 	    // its group.
 	    inode1.addConcur(inode2);
 	  } else if (memRef1 != null && memRefs[j] != null &&
		     ! memRef1.isDefinitelyNotAliased(memRefs[j])) {
 	    // Memory accesses that may alias keep their order, but may share a group.
 	    inode1.addConcur(inode2);
 	  } else if (inode2.isNonCallBranch() || inode2.isChk()) {
 	    // Independent instructions still get an optional edge to a later branch or check, so the
 	    // branch cannot be placed before them.
 	    inode1.addNoDepConcur(inode2);	// no dep but concurrent eligible
 	  } else if (memRef1 != null && (inode2.isCall() || inode2.isRet())) {
	    // The same holds for a memory access followed by a call or return.
	    inode1.addNoDepConcur(inode2);	// no dep but concurrent eligible
	  }
	}
      }
      if (CompilerOptions._currentOptions._debugLevel >= 4)
	ccms += System.currentTimeMillis() - cctimestamp;
      // Nodes without predecessors are the roots that seed the ready queue.
      for (int i = 0; i < len; i++) {
	IA64DepNode inode = inodes[i];
	if (inode._preds.isEmpty())
	  roots.add(inode);
      }
      for (Iterator it = roots.iterator(); it.hasNext(); )
	((IA64DepNode)it.next()).computeMaxDelay();

      if (CompilerOptions._currentOptions._debugLevel >= 4)
	bdgms += System.currentTimeMillis()-timestamp;
      return roots;
    }
    /**
     * Latency edge. It also sets both flags and registers this node as the target's predecessor.
     */
    private void addSucc (IA64DepNode node, int latency) {
      _succs.put(node, new Integer(latency));
      _hasDeps = true;
      _hasSuccs = true;
      node.addPred(this);
    }
    /**
     * Concurrent edge that counts as a real dependency for bundleInodes' first pass.
     */
    private void addConcur (IA64DepNode node) {
      _hasDeps = true;
      addNoDepConcur(node);
    }
    /**
     * Optional concurrent edge: it orders the pair but leaves _hasDeps unset.
     */
    private void addNoDepConcur (IA64DepNode node) {
      _concurs.add(node);
      node.addPred(this);
    }
    private void addPred (IA64DepNode node) {
      _preds.add(node);
    }
    boolean hasDeps() {
      return _hasDeps;
    }
    // readySize is number of instructions being scheduled concurrent with candidate.
    boolean hasSchedulableConcur (int readySize) {
      // True if some concurrent dependent has at most readySize predecessors left, so placing this
      // node could help it become ready soon.
      for (Iterator it = _concurs.iterator(); it.hasNext(); ) {
	IA64DepNode node = (IA64DepNode)it.next();
	if (node._preds.size() <= readySize)
	  return true;
      }
      return false;
    }
    /**
     * True if a concurrent dependent is a branch waiting only on this node. addPending checks this
     * for the pending branch: in the first bundle that branch is kept out of the last slot when it
     * would release another branch.
     */
    boolean hasSchedulableBranchConcur() {
      for (Iterator it = _concurs.iterator(); it.hasNext(); ) {
	IA64DepNode node = (IA64DepNode)it.next();
	if (node.isBranch() &&
	    node._preds.size() == 1 &&
	    node._preds.contains(this))
	  return true;
      }
      return false;
    }
    /**
     * Releases latency edges at clock t. Each successor's ready time becomes at least t plus the
     * edge latency, and it joins the ready queue once no predecessor remains. Example: latency 2
     * at t = 5 makes it ready no earlier than 7.
     */
    IA64BaseLIRInstr schedule (IA64InstructionQueue readyQueue, int t) {
      for (Iterator it = _succs.entrySet().iterator(); it.hasNext(); ) {
	Map.Entry entry = (Map.Entry)it.next();
	IA64DepNode node = (IA64DepNode)entry.getKey();
	Integer lat = (Integer)entry.getValue();
	int readyTime = lat.intValue() + t;
	if (node._readyTime < readyTime)
	  node._readyTime = readyTime;
	// Predecessor sets shrink as edges are released, so their sizes double as counts of unmet
	// dependencies.
	node._preds.remove(this);
	if (node._preds.size() == 0) {
	  // Put the scheduler on notice.
	  readyQueue.add(node);
	}
      }
      return _instr;
    }
    /**
     * Releases concurrent edges without touching ready times, so freed nodes may fill the same
     * group; called when the node is chosen for a bundle slot.
     */
    IA64BaseLIRInstr scheduleConcurrent (IA64InstructionQueue readyQueue) {
      for (Iterator it = _concurs.iterator(); it.hasNext(); ) {
	IA64DepNode node = (IA64DepNode)it.next();
	node._preds.remove(this);
	if (node._preds.size() == 0) {
	  // Put the scheduler on notice.
	  readyQueue.add(node);
	}
      }
      return _instr;
    }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("IA64DepNode(t:").append(_readyTime).append("d:")
              .append(_maxDelay).append("p:")
              .append(_preds != null ? _preds.size() : -1)
              .append("s:")
              .append(_succs != null ? _succs.size() : -1)
              .append("c:")
              .append(_concurs != null ? _concurs.size() : -1)              
              .append(") for ")
              .append(_instr);
            return sb.toString();
        }
  }

    /**
     * Ready queue ordered by IA64DepNode.compareTo, smallest first. A TreeSet treats compareTo
     * equality as identity, so the order keys of a queued node must stay fixed.
     */
    private static class IA64InstructionQueue extends AbstractCollection {
        private TreeSet _treeSet = new TreeSet();

        IA64InstructionQueue(Collection c) {
            _treeSet.addAll(c);
        }

        IA64InstructionQueue() {
        }

        public int size() {
            return _treeSet.size();
        }

        public boolean add(Object o) {
            return _treeSet.add(o);
        }


        /**
         * Removal finds the node by compareTo, so it works only while the node's keys are
         * unchanged.
         */
        public boolean remove(Object o) {
            IA64DepNode node = (IA64DepNode)o;
            boolean ret = _treeSet.remove(o);
            return ret;
        }

        
        public Iterator iterator() {
            return new Iter();
        }
        
        /**
         * Iterator whose reset() restarts at the queue's head, letting bundleInodes rescan from
         * the best candidate after every change.
         */
        private class Iter implements Iterator {
            private Iterator _tsiter;

            public Iter() {
                reset();
            }

	    public boolean hasNext() {
		return _tsiter.hasNext();
	    }

	    public Object next() {
		return _tsiter.next();
	    }

            public void remove() {
                _tsiter.remove();
            }

            public void reset() {
                _tsiter = _treeSet.iterator();
            }
        }

        public String toString() {
            Iterator iter = iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("\nIA64InstructionQueue:\n");
            while( iter.hasNext() ) {
                sb.append("     ");
                IA64DepNode inode = (IA64DepNode)iter.next();
                sb.append(inode.toString());
                sb.append("\n");
            }
            return sb.toString();
        }
    }    

    /**
     * Models one instruction group of up to six slots, held as two three-slot bundles. add()
     * checks ports and whether a legal pair of templates still exists, then parks the node in a
     * holder for its type. addPending moves holders into slots of _firstPending and _secondPending
     * and releases concurrent edges. emitBundles pads gaps with nops, schedules the slot nodes at
     * the current clock and inserts finished bundles into the block; a partly filled bundle may
     * carry into the next group.
     */
    private static class IA64InstructionGroup {
        /**
         * Functional-unit ports already taken in this group; availablePort checks them and
         * clearPorts zeroes them after each emit.
         */
        int _bports;
        int _fports;
        int _iports;
        int _mports;
        boolean _i0port;
        int _m0m1ports;
        boolean _m2port;
        boolean _m3port;
        IA64DepNode _i1;
        IA64DepNode _i0;
        IA64DepNode _f0;
        IA64DepNode _f1;
        IA64DepNode _b0;
        IA64DepNode _b1;
        IA64DepNode _b2;
        IA64DepNode _l0;
        IA64DepNode _l1;
        IA64DepNode _ma;
        IA64DepNode _mb;
        IA64DepNode _mc;
        IA64DepNode _m2;

        Stack _a = new Stack();

        // Track current amount of ports being used.  The
        // _acount is necessary since this isn't directly tracked
        // by the port counts directly
        int _acount = 0;
        /**
         * Counts of each type in the group, including those of a carried-over partial bundle;
         * legalBundleFormat reads them.
         */
        int _bcount = 0;
        int _fcount = 0;
        int _icount = 0;
        int _lcount = 0;
        int _mcount = 0;
        int _count = 0;

        // Track instructions that have been added, but not yet
        // scheduled
        int _pendingAcount = 0;
        /**
         * Nodes added but not yet given a slot; addPending drains them to zero.
         */
        int _pendingBcount = 0;
        int _pendingFcount = 0;
        int _pendingIcount = 0;
        int _pendingLcount = 0;
        int _pendingMcount = 0;
        int _pendingCount = 0;

        // Set if instruction that has a successor is added
        boolean _includesInodeWithSuccessor = false;
        
        /**
         * Pending-bundle formats. Values below FIRST_FULLFMT are partial layouts, with an
         * underscore marking where a stop falls. Full formats are multiples of 16, so
         * bundleFormats' sum of the two pending formats identifies the pair. Byte overflow makes
         * values from 128 up negative, which is why MLX is -128.
         */
        static final byte __ = 0;
        static final byte M_ = 1;
        static final byte M_M = 2;
        static final byte MI_ = 3;
        static final byte B = 4;
        static final byte BB = 5;
        static final byte MB = 6;
        static final byte M = 7;
        static final byte MI = 8;
        static final byte MF = 9;
        static final byte MM = 10;
        static final byte FIRST_FULLFMT = 16;
        static final byte M_MI = 16;
        static final byte MI_I = 32;
        static final byte BBB = 48;
        static final byte MFI = 64;
        static final byte MMI = 80;
        static final byte MII = 96;
        static final byte MIB = 112;
        static final byte MLX = -128;
        static final byte MBB = -112;
        static final byte MFB = -96;
        static final byte MMF = -80;
        static final byte MMB = -64;
        
	//
	// Time accumulators are without locks
	//
	private long apms = 0;
	private long ebms = 0;
	private long schms = 0;
	private long addms = 0;

	/**
	 * Prints and zeroes this group's timing totals at debug level 4 and up.
	 */
	void printStats() {
		if (CompilerOptions._currentOptions._debugLevel >= 4) {
			Debug.println("\t\tgroup.add: "+addms);
			Debug.println("\t\tgroup.addPending: "+apms);
			Debug.println("\t\tgroup.emitBundles: "+ebms);
			Debug.println("\t\t\tgroup.schedule: "+schms);
			apms = ebms = addms = schms = 0;
		}
	}
        
        /**
         * Debug name of a pending-bundle format; unknown values give BAD.
         */
        static String formatString(byte fmt) {
            switch( fmt ) {
                case __: return "_";
                case M_: return "M_";
                case M_M: return "M_M";
                case MI_: return "MI_";
                case B: return "B";
                case BB: return "BB";
                case MB: return "MB";
                case M: return "M";
                case MI: return "MI";
                case MF: return "MF";
                case MM: return "MM";
                case M_MI: return "M_MI";
                case MI_I: return "MI_I";
                case BBB: return "BBB";
                case MFI: return "MFI";
                case MMI: return "MMI";
                case MII: return "MII";
                case MIB: return "MIB";
                case MLX: return "MLX";
                case MBB: return "MBB";
                case MFB: return "MFB";
                case MMF: return "MMF";
                case MMB: return "MMB";
                default: return "BAD";
            }
        }

        /**
         * Six slots make two bundles; an L node counts as two slots.
         */
        boolean isFull() {
            return _count == 6;
        }

        boolean includesInodeWithSuccessor() {
            return _includesInodeWithSuccessor;
        }

        /**
         * A pending bundle: up to three nodes and a format that starts at __ and grows as
         * addPending fills slots.
         */
        class InodeBundle {
            IA64DepNode _slot0;
            IA64DepNode _slot1;
            IA64DepNode _slot2;
            byte _format;

            boolean isFull() {
                return _format >= M_MI;
            }

            // Map a full inode bundle format to the emitted
            // instruction bundle template.
            byte instructionBundleFormat() {
                // Maps a full pending format to IA64BundledLIRInstr's template code without the
                // final stop. M_MI maps to the template that stops after slot 0.
                switch( _format ) {
                    case MLX: return 4;
                    case MBB: return 18;
                    case MFB: return 28;
                    case MMF: return 14;
                    case MMB: return 24;
                    case M_MI: return 10;
                    case MI_I: return 2;
                    case BBB: return 22;
                    case MFI: return 12;
                    case MMI: return 8;
                    case MII: return 0;
                    case MIB: return 16;
                    default:
                        Debug.assert_(false, "bad partial bundle fmt "+_format );
                        return -1;
                }
            }
            
            void clear() {
                _format = __;
                _slot0 = null;
                _slot1 = null;
                _slot2 = null;
            }
            
            // Build the bundled instruction from the slots and
            // clear this bundle.  Only an MLX bundle may leave
            // the last slot empty.
            IA64BundledLIRInstr instrBundle(boolean addStop) {
                // Sanity checks
                if( _slot0 == null ||
                    _slot1 == null ||
                    (_slot2 == null && _format != MLX) ) {
                    Debug.assert_(false, "bad incomplete bundle "+this);
                }

                // Adding 1 selects the variant with a stop after the last slot, e.g. MII's 0
                // becomes 1.
                byte format = instructionBundleFormat();
                if( addStop ) {
                    format = (byte)(format+1);
                }
                IA64BundledLIRInstr ret =
                    new IA64BundledLIRInstr(format,
                                            _slot0._instr,
                                            _slot1._instr,
                                            _format == MLX ? null :
                                            _slot2._instr);
                // Cleared so the same InodeBundle can be refilled in a later group.
                clear();
                return ret;
            }

            public String toString() {
                return "InodeBundle("+formatString(_format)+"): "+
                    _slot0+" "+_slot1+" "+_slot2;
            }
        }

        /**
         * Frees every port for the next group.
         */
        private void clearPorts() {
            _bports = 0;
            _fports = 0;
            _iports = 0;
            _mports = 0;
            _i0port = false;
            _m0m1ports = 0;
            _m2port = false;
            _m3port = false;
        }

        /**
         * Asserts that nothing added is left without a slot, every holder is empty and the second
         * bundle has nothing pending. Only the first pending bundle may carry over.
         */
        private void verifyGroup() {
            // If ports or anything are not cleared, then this is an
            // invalid tracking of state
            if( _bports != 0 ||
                _fports != 0 ||
                _iports != 0 ||
                _mports != 0 ||
                _i0port ||
                _m0m1ports != 0 ||
                _m2port ||
                _m3port ||
                _i1 != null ||
                _i0 != null ||
                _f0 != null ||
                _f1 != null ||
                _b0 != null ||
                _b1 != null ||
                _b2 != null ||
                _l0 != null ||
                _l1 != null ||
                _ma != null ||
                _mb != null ||
                _mc != null ||
                _m2 != null ||
                _a.size() != 0 ||
                _pendingAcount != 0 ||
                _pendingBcount != 0||
                _pendingFcount != 0 ||
                _pendingIcount != 0 ||
                _pendingLcount != 0 ||
                _pendingMcount != 0 ||
                _pendingCount != 0 ||
                _secondPending._format != __ ||
                _includesInodeWithSuccessor ) {

                Debug.assert_(false, "VerifyGroup: Invalid leftover group state "+this);
            }
        }

        /**
         * Rebuilds the counts for a new group from the carried-over first bundle: empty gives 0,
         * M_ one M, MI_ one M and one I. Any other carried format asserts.
         */
        private void resetCounts(InodeBundle pendingBundle) {
            // NB. The counts must be updated to reflect any
            // partially emitted pending bundle.  They should not
            // be zeroed.
            _includesInodeWithSuccessor = false;
            _bcount = 0;
            _fcount = 0;
            _lcount = 0;
            _acount = 0;

            switch( pendingBundle._format ) {
                case __:
                    _icount = 0;
                    _mcount = 0;
                    _count = 0;
                    break;
                case M_:
                    _icount = 0;
                    _mcount = 1;
                    _count = 1;
                    break;
                case MI_:
                    _icount = 1;
                    _mcount = 1;
                    _count = 2;
                    break;
                default:
                    Debug.assert_(false, "Invalid unemitted pending group bundle "+
                                 pendingBundle._format);
            }
        }

        /**
         * Sum of both formats with byte wraparound, e.g. a full MLX (-128) plus a pending B (4)
         * gives -124.
         */
        byte bundleFormats() {
            return (byte)(_secondPending._format+_firstPending._format);
        }

        /**
         * Placeholder that setReplacePoint puts after a batch's last instruction; a non-null
         * _bbLIR means the next bundle replaces it.
         */
        IA64PlaceHolderNode _replacePoint = new IA64PlaceHolderNode(new LIRPlaceHolderInstr(), null);
        /**
         * Node after which the next bundle is inserted once the placeholder is used; each emitted
         * bundle becomes the new insert point.
         */
        IA64INode _insertPoint;

        // Pending bundles not yet emitted
        InodeBundle _firstPending = new InodeBundle();
        InodeBundle _secondPending = new InodeBundle();
        
        private IA64InstructionGroup() {        
        }

        /**
         * A fresh group for each generator; bundleInodes reuses it for every batch.
         */
        static IA64InstructionGroup getInstance() {        
            return new IA64InstructionGroup();
        }
        
        /**
         * Puts the shared placeholder after the node's instruction and records its block, marking
         * where this batch's first bundle goes.
         */
        void setReplacePoint(IA64DepNode node) {
            node._bbLIR.addLIRInstrAfter(_replacePoint._instr, node._instr);
            _replacePoint._bbLIR = node._bbLIR;
        }

        IA64INode insertPoint() { return _insertPoint; }
        IA64INode replacePoint() { return _replacePoint; }

        /**
         * Schedules a pending bundle's nodes at clock t, skipping slots already scheduled in the
         * group that first filled them: M_MI and M_M skip slot 0, and MI_I skips slots 0 and 1.
         */
        void schedule(InodeBundle pending,
                      IA64InstructionQueue readyQueue,
                      int t) {

	    long timestamp = 0;
	    if (CompilerOptions._currentOptions._debugLevel >= 4) {
		timestamp = System.currentTimeMillis();
	    }
            if( pending._format != MI_I ) {
                if( pending._format != M_MI && pending._format != M_M ) {
                    schedule(pending._slot0, readyQueue, t);
                }
                schedule(pending._slot1, readyQueue, t);
            }
            schedule(pending._slot2, readyQueue, t);

	    if (CompilerOptions._currentOptions._debugLevel >= 4) {
		schms += System.currentTimeMillis() - timestamp;
	    }
        }

        /**
         * Releases the node's latency edges at clock t, removes its instruction from its block,
         * where the bundle will stand, and frees its slot count. Null slots are skipped.
         */
        void schedule(IA64DepNode inode,
                      IA64InstructionQueue readyQueue,
                      int t) {
            if( inode == null ) {
                return;
            }

            _count--;
            IA64BaseLIRInstr inst = inode.schedule(readyQueue, t);
            inode._bbLIR.remove(inst);
        }

        // True if a port is still free for the instruction's type.
        private boolean availablePort(IA64BaseLIRInstr instr) {
            byte itype = instr.instructionType();
            switch( itype ) {
                case 0:
                    return _iports <= 1;
                case 1:
                    return _mports <= 3;
                case 2:
                    return _m0m1ports <= 1 && _mports <= 3;
                case 3:
                    return true;
                case 4:
                    return _fports <= 1;
                case 5:
                    return _m2port == false && _mports <= 3;
                case 6:
                case 9:
                    return _bports <= 2;
                case 7:
                    return _iports <= 1 && _fports <= 1;
                case 8:
                    return _i0port == false && _iports <= 1;
                case 10:
                    return (_m3port == false || _m2port == false) && _mports <= 3;
                default:
                    return false;
            }
        }
        
        /**
         * Charges ports for a newly added node. Type 3 and unknown types charge nothing here;
         * reserveIport or reserveMport charge them once a slot is chosen.
         */
        private void reservePort(IA64BaseLIRInstr instr) {
            byte itype = instr.instructionType();
            switch( itype ) {
                case 0:
                    _iports++;
                    break;
                case 1:
                    _mports++;
                    break;
                case 2:
                    _m0m1ports++;
                    _mports++;
                    break;
                case 4:
                    _fports++;
                    break;
                case 5:
                    _m2port = true;
                    _mports++;
                    break;
                case 6:
                case 9:
                    _bports++;
                    break;
                case 7:
                    _iports++;
                    _fports++;
                    break;
                case 8:
                    _i0port = true;
                    _iports++;
                    break;
                // Type 10 takes M3 first and M2 second; availablePort admits it while either is
                // free.
                case 10:
                    if( !_m3port ) {
                        _m3port = true;
                    } else {
                        _m2port = true;
                    }
                    _mports++;
                    break;
                default:
                    break;
            }
        }

        private void reserveIport(IA64BaseLIRInstr instr) {
            byte itype = instr.instructionType();
            switch( itype ) {
                case 3:
                    _iports++;
                case 0:
                case 7:
                    _i0port = true;
                    break;
                default:
                    break;
            }
        }
        
        private void reserveMport(IA64BaseLIRInstr instr) {
            byte itype = instr.instructionType();
            switch( itype ) {
                case 3:
                    _mports++;
                    break;
                case 10:
                    // A type-3 node in an M slot takes an M port; a type-10 node holding M3 alone
                    // moves to M2.
                    if( _m3port && !_m2port ) {
                        _m3port = false;
                        _m2port = true;
                    }
                    break;
                default:
                    break;
            }
        }

        
        /**
         * Records the node in the holder for its type and counts it in _count and _pendingCount;
         * add() must already have reserved its ports.
         */
        private void addInode(IA64DepNode inode) {
            IA64BaseLIRInstr inst = inode._instr;

            if( inode._hasSuccs ) {
                _includesInodeWithSuccessor = true;
            }
            
            inst.instructionType();
            _count++;
            
            _pendingCount++;
            switch( inode._instr.instructionType() ) {
                case 0:
                    addI(inode);
                    break;
                case 1:
                case 2:
                case 10:
                    addM(inode);
                    break;
                case 3:
                    addA(inode);
                    break;
                case 4:
                    addF(inode);
                    break;
                case 5:
                    addM2(inode);
                    break;
                case 6:
                    addB(inode);
                    break;
                case 7:
                    // An L instruction takes two slots
                    _count++;
                    addL(inode);
                    break;
                case 8:
                    addI0(inode);
                    break;
                case 9:
                    addB0(inode);
                    break;
            }
        }

        private static boolean isB(int itype) {
            return itype == 6 || itype == 9;
        }
        
        private static boolean isF(int itype) {
            return itype == 4;
        }
        
        private static boolean isI1(int itype) {
            return itype == 0 || itype == 3;
        }
        
        private static boolean isI(int itype) {
            return itype == 8 ||
                itype == 0 || itype == 3;
        }
        
        private static boolean isBorI(int itype) {
            return isB(itype) || isI(itype);
        }

        private static boolean isBForI(int itype) {
            return isB(itype) || isF(itype) || isI(itype);
        }

        private int countAs() {
            return _a.size();
        }
        
        private int countBs() {
            int ret = 0;
            if( _b0 != null ) ret++;
            if( _b1 != null ) ret++;
            if( _b2 != null ) ret++;
            return ret;
        }

        private int countFs() {
            int ret = 0;
            if( _f0 != null ) ret++;
            if( _f1 != null ) ret++;
            return ret;
        }

        private int countIs() {
            int ret = 0;
            if( _i0!= null ) ret++;
            if( _i1 != null ) ret++;
            return ret;
        }

        private int countLs() {
            int ret = 0;
            if( _l0 != null ) ret++;
            if( _l1 != null ) ret++;
            return ret;
        }

        private int countMs() {
            int ret = 0;
            if( _m2 != null ) ret++;
            if( _ma != null ) ret++;
            if( _mb != null ) ret++;
            if( _mc != null ) ret++;
            return ret;
        }

        // Checks whether adding the instruction still leaves a
        // legal combination of bundles for the group.
        private boolean legalBundleFormat(IA64BaseLIRInstr instr) {
            // Counts the new node by type and asks whether some legal pair of templates, given the
            // formats already pending, could hold the whole group. The switch keys on
            // bundleFormats(), so each pair of pending formats needs its own case, and an unlisted
            // sum is rejected.
            int acount = _acount;
            int bcount = _bcount;
            int fcount = _fcount;
            int icount = _icount;
            int mcount = _mcount;
            int lcount = _lcount;
            
            byte itype = instr.instructionType();
            switch( itype ) {
                case 0:
                case 8:
                    icount++;
                    break;
                case 1:
                case 2:
                case 5:
                case 10:
                    mcount++;
                    break;
                case 3:
                    acount++;
                    break;
                case 4:
                    fcount++;
                    break;
                case 6:
                case 9:
                    bcount++;
                    break;
                case 7:
                    lcount++;
                    break;
                default:
                    break;
            }
            
            // L is counted twice since it fills two slots; more than six slots never fit.
            int count = acount+bcount+fcount+icount+mcount+lcount+lcount;
            if( count > 6 ) return false;

            // bundleFormats() is the sum of both pending bundle formats
            switch( bundleFormats() ) {
                case -128:
                case 0:
                case 7:
                    if( count < 5 ) return true;
                    if( bcount == 0 ) return lcount != 1 || mcount != 4;
                    if( fcount == 2 ) return bcount + icount < 3;
                    if( lcount > 1 ) return false;
                    if( count == 5 ) {
                        return lcount == 0 || mcount + acount > 0 || icount == 0 && fcount == 0;
                    }
                    return mcount + acount > 1 || mcount + acount == 1 && bcount == 3;
                case -124:
                case -76:
                case 20:
                case 36:
                case 68:
                case 84:
                case 100:
                    // With one full bundle pending, the extra slots must form the second bundle;
                    // these sums accept only groups whose extra slots are all branches, e.g. -124,
                    // an MLX plus a B.
                    return bcount+3 == count;
                case -123:
                case -90:
                case -75:
                case -58:
                case 21:
                case 37:
                case 69:
                case 85:
                case 101:
                case 118:
                    return bcount == 3;
                case -122:
                case -88:
                case -74:
                case -56:
                case 22:
                case 38:
                case 70:
                case 86:
                case 102:
                case 120:
                    return bcount == 2;
                case -121:
                case -118:
                case -86:
                case -71:
                case 42:
                case 71:
                case 74:
                case 122:
                    return mcount != 4;
                case -120:
                case -72:
                case 24:
                case 40:
                case 72:
                case 88:
                case 105:
                case 106:
                    return bcount == 1;
                case -119:
                case -87:
                    return mcount != 3;
                case -73:
                case -70:
                case -54:
                case 90:
                    return true;
                case 1:
                case 2:
                case 16:
                case 23:
                case 80:
                case 87:
                    if( count <= 2 ) return true;
                    if( fcount + lcount > 1 ) return false;
                    if( lcount == 1 ) {
                        return mcount < 4 && bcount == 0;
                    }
                    if( bcount >= 2 && fcount == 1 ) return false;
                    if( count <= 4 ) return true;
                    if( bcount >= 2 && icount == 2 ) return false;
                    if( bcount == 1 && fcount == 1 && icount == 2 ) return false;
                    if( mcount == 5 ) return false;
                    if( count < 6 ) return true;
                    return acount + icount > 0;
                case 4:
                case 5:
                    return bcount == count;
                case 6:
                    return bcount + 1 == count;
                case 25:
                case 89:
                    return bcount == 1 || acount == 1 || icount == 2;
                case 26:
                    return mcount != 5;
                case -96:
                case -89:
                    if( bcount == 3 && icount == 1 ) return false;
                    // fall through
                case 9:
                case 64:
                    if( mcount >= 4 ) return false;
                    if( count < 6 ) return true;
                    if( mcount == 3 ) return lcount == 0;
                    return mcount == 2 || bcount == 0 || bcount == 3 && icount == 1;
                case -55:
                    if( mcount == 4 ) return false;
                    // fall through
                case -64:
                case -57:
                    if( fcount > 1 ||
                        bcount == 3 && (fcount == 1 || icount == 1) ) {
                        return false;
                    }
                    // fall through
                case -80:
                case 10:
                    if( count < 6 ) return true;
                    if( mcount + lcount + lcount == 6 ) return false;
                    return bcount == 3 || acount > 0 || mcount > 2;
                case 41:
                    if( mcount == 3 ) return false;
                    // fall through
                case 39:
                case 96:
                case 103:
                    if( count == 6 && lcount == 0 && bcount == 0 && fcount == 0 ) return false;
                    // fall through
                case 3:
                case 32:
                    if( count <= 3 ) return true;
                    if( fcount + lcount > 1 ) return false;
                    if( lcount == 1 ) {
                        return mcount <= 2 && bcount == 0;
                    }
                    if( mcount == 4 ) return false;                        
                    if( bcount >= 2 && fcount == 1 ) return false;
                    if( count < 6 ) return true;
                    return icount + acount >= 2 && mcount + acount >= 2;                    
                case 121:
                    if( mcount == 3 ) return false;
                    // fall through
                case 112:
                case 119:
                    if( bcount == 3 && icount == 2 ) return false;
                    // fall through
                case 8:
                    if( fcount + lcount > 1 ) return false;
                    if( mcount == 4 ) return false;
                    if( count < 6 ) return true;
                    if( bcount == 3 ) return fcount == 0;
                    if( bcount == 2 ) return false;
                    return lcount + lcount + mcount != 5;
                default:
                    return false;
                }
        }

  /**
   * Accepts a node only if a port is free and a legal template pair remains, then reserves the
   * port and records the node. A refusal leaves the group unchanged.
   */
  boolean add(IA64DepNode inode) 
  {
    long timestamp = 0;
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      timestamp = System.currentTimeMillis();
    }
    IA64BaseLIRInstr inst = inode._instr;
    if (!availablePort(inst)) return false;
    if (!legalBundleFormat(inst)) return false;
    reservePort(inst);
    addInode(inode);
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      addms += System.currentTimeMillis()-timestamp;
    }
    return true;
  }

  private void addA(IA64DepNode inode) {
      _a.push(inode);
      _acount++;
      _pendingAcount++;
  }

  private void addF(IA64DepNode inode) {
    Debug.assert_(_f0 == null || _f1 == null, "too many f instructions in group");
    if (_f0 == null) _f0 = inode; else _f1 = inode;
    _fcount++; _pendingFcount++;
  }
  /**
   * Takes _f1 when it is filled, otherwise _f0.
   */
  private IA64DepNode chooseF() {
    IA64DepNode ret;
    if (_f1 != null) {
      ret = _f1;
      _f1 = null;
    } else {
      ret = _f0;
      _f0 = null;
    }
    return ret;
  }
  /**
   * Choosing a node for a slot releases its concurrent edges, which may add nodes to the ready
   * queue.
   */
  private IA64DepNode selectF(IA64InstructionQueue readyQueue) {
    IA64DepNode ret = chooseF();
    ret.scheduleConcurrent(readyQueue);
    _pendingFcount--; _pendingCount--;
    return ret;
  }

  private void addI0(IA64DepNode inode) {
      Debug.assert_(_i0 == null, "too many i0 instructions in group");
      _i0 = inode;
      _icount++; _pendingIcount++;
  }
  /**
   * Fills _i1 first, then _i0. chooseI takes _i0 first, so a type-8 node, which always sits in
   * _i0, is slotted before the others.
   */
  private void addI(IA64DepNode inode) {
    Debug.assert_(_i0 == null || _i1 == null, "too many i instructions in group");
    if (_i1 == null) _i1 = inode; else _i0 = inode;
    _icount++; _pendingIcount++;
  }
  private IA64DepNode chooseI() {
    IA64DepNode ret;
    if (_i0 != null) {
      ret = _i0;
      _i0 = null;
    } else {
      ret = _i1;
      _i1 = null;
    }
    return ret;
  }

  private IA64DepNode nop_i() {
    return new IA64DepNode((IA64BaseLIRInstr) IA64InstructionSet.make_nop_i(IA64RegFileInfo.IA64Register._p0));
  }
  private IA64DepNode selectI(IA64InstructionQueue readyQueue) {
    IA64DepNode inode = chooseI();
    if (inode == null) {
      inode = (IA64DepNode)_a.pop();
      _pendingAcount--;_acount--;_icount++;
    } else {
      _pendingIcount--;
    }
    inode.scheduleConcurrent(readyQueue);
    _pendingCount--;
    reserveIport(inode._instr);
    return inode;
  }
  /**
   * Like selectI but returns null when nothing is available. The slot then stays empty for
   * emitBundle's nop, yet it is still counted in _count and _icount.
   */
  private IA64DepNode selectIorNop(IA64InstructionQueue readyQueue) {
    IA64DepNode inode = chooseI();
    if (inode == null) {
      if (_a.size() != 0) {
	inode = (IA64DepNode)_a.pop();
	_pendingAcount--; _acount--;_icount++;
      }
    } else {
      _pendingIcount--;
    }
    if (inode != null) {
      inode.scheduleConcurrent(readyQueue);
      _pendingCount--;
      reserveIport(inode._instr);
    } else {
      _count++; _icount++;
    }
    return inode;
  }

  private void addM2(IA64DepNode inode) {
      Debug.assert_(_m2 == null, "too many m2 instructions in group");
      _m2 = inode;
      _mcount++; _pendingMcount++;
  }
  /**
   * Fills _ma, _mb, _mc and then _m2, asserting when more than three are already counted.
   */
  private void addM(IA64DepNode inode) {
    if (_mcount > 3) {
      Debug.assert_(false, "too many m instructions in group" + this);
    }
    if (_ma == null) _ma = inode;
    else if (_mb == null) _mb = inode;
    else if (_mc == null) _mc = inode;
    else _m2 = inode;
    _mcount++; _pendingMcount++;
  }
  /**
   * Takes the most recently filled M holder first.
   */
  private IA64DepNode chooseM() {
    IA64DepNode ret;
    if (_m2 != null) {
      ret = _m2;
      _m2 = null;
    } else if (_mc != null) {
      ret = _mc;
      _mc = null;
    } else if (_mb != null) {
      ret = _mb;
      _mb = null;
    } else {
      ret = _ma;
      _ma = null;
    }
    return ret;
  }

  private IA64DepNode nop_m() {
    return new IA64DepNode((IA64BaseLIRInstr) IA64InstructionSet.make_nop_m(IA64RegFileInfo.IA64Register._p0));
  }

  private IA64DepNode nop_b() {
    return new IA64DepNode((IA64BaseLIRInstr) IA64InstructionSet.make_nop_b(IA64RegFileInfo.IA64Register._p0));
  }
  /**
   * M-slot counterpart of selectIorNop: a type-3 node may fill the slot and is counted as M, and
   * an empty slot still counts.
   */
  private IA64DepNode selectMorNop(IA64InstructionQueue readyQueue) {
    IA64DepNode mnode = chooseM();
    if (mnode == null) {
      if (_a.size() != 0) {
	mnode = (IA64DepNode)_a.pop();
	_pendingAcount--; _acount--;_mcount++;
      }
    } else _pendingMcount--;
    if (mnode != null) {
      mnode.scheduleConcurrent(readyQueue);
      _pendingCount--;
      reserveMport(mnode._instr);
    } else {
      _count++; _mcount++;
    }
    return mnode;
  }
  /**
   * Like selectMorNop, but a node must be available.
   */
  private IA64DepNode selectM(IA64InstructionQueue readyQueue) {
    IA64DepNode mnode = chooseM();
    if (mnode == null) {
      mnode = (IA64DepNode)_a.pop();
      _pendingAcount--; _acount--;_mcount++;
    } else _pendingMcount--;
    mnode.scheduleConcurrent(readyQueue);
    _pendingCount--;
    reserveMport(mnode._instr);
    return mnode;
  }

  /**
   * Fills _b1, _b2 and then _b0. addB0 prefers _b0 and chooseB takes _b0 first, so a type-9 node
   * is slotted before the others.
   */
  private void addB(IA64DepNode inode) {
      Debug.assert_(_bcount < 3, "too many b instructions in group");
      if (_b1 == null) 
        _b1 = inode;
      else if (_b2 == null)
        _b2 = inode;
      else
        _b0 = inode;
      _bcount++; _pendingBcount++;
  }

  private void addB0(IA64DepNode inode) {
      Debug.assert_(_bcount < 3, "too many b instructions in group");
      if (_b0 == null)
        _b0 = inode;
      else if (_b1 == null)
        _b1 = inode;
      else
        _b2 = inode;
      _bcount++; _pendingBcount++;
  }

  private int countNonB0Bs() {
    if (_b0 != null && _b0._instr.instructionType() == 9) {
      return _bcount - 1;
    } else {
      return _bcount;
    }
  }

  /**
   * The B node chooseB would take next, without removing it.
   */
  private IA64DepNode pendingB() {
    return _b0 != null ? _b0 : (_b2 != null ? _b2 : _b1);
  }
  private IA64DepNode chooseB() {
    IA64DepNode ret;
    if (_b0 != null) {
      ret = _b0;
      _b0 = null;
    } else if (_b2 != null) {
      ret = _b2;
      _b2 = null;
    } else {
      ret = _b1;
      _b1 = null;
    }
    return ret;
  }
  private IA64DepNode selectB(IA64InstructionQueue readyQueue) {
    IA64DepNode ret = chooseB();
    ret.scheduleConcurrent(readyQueue);
    _pendingBcount--;
    _pendingCount--;
    return ret;
  }

  private void addL(IA64DepNode inode) {
    Debug.assert_(_l0 == null || _l1 == null, "too many l instructions in group");
    if (_l0 == null) _l0 = inode; else _l1 = inode;
    _lcount++; _pendingLcount++;
  }
  private IA64DepNode chooseL() {
    IA64DepNode ret;
    if (_l0 != null) {
      ret = _l0;
      _l0 = null;
    } else {
      ret = _l1;
      _l1 = null;
    }
    return ret;
  }
  /**
   * Choosing the L node also marks the I0 port through reserveIport.
   */
  private IA64DepNode selectL(IA64InstructionQueue readyQueue) {
    IA64DepNode ret = chooseL();
    ret.scheduleConcurrent(readyQueue);
    _pendingLcount--;
    _pendingCount--;
    reserveIport(ret._instr);
    return ret;
  }

  /**
   * True only when exactly three slots are taken and, judged by the first pending format and the
   * pending counts, those three can form a bundle on their own. Until then bundleInodes' second
   * pass adds fillers more freely.
   */
  boolean isHalfFull() {
    if (_count != 3) return false;
    if (_firstPending.isFull()) return true;
    switch (_firstPending._format) {
    case 0 : 
      if (_pendingBcount==3) return true;
      if (_pendingMcount+_pendingAcount==0) return false;
      if (_pendingFcount==2 || _pendingMcount==3) return false;
      return true;
    case 1: return _pendingMcount<=1 && _pendingIcount<=1 && (_pendingAcount+_pendingIcount+_pendingMcount==3);
    case 2:
    case 3: return _pendingIcount+_pendingAcount==1;
    case 4: return _pendingBcount==2;
    case 5:
    case 6: return _pendingBcount==1;
    case 7: return _pendingFcount==2 || _pendingMcount==2 ? false : true;
    case 8:  return _pendingFcount==0 && _pendingMcount==0;
    case 9: 
    case 10: return _pendingMcount==0;
    }
    return false;
  }

  /**
   * Lays out pending nodes: the first bundle is completed if it is not full, and whatever remains
   * goes into the second.
   */
  void addPending(IA64InstructionQueue readyQueue)
  {
    long timestamp = 0;
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      timestamp = System.currentTimeMillis();
    }
    if (_pendingCount != 0 && !_firstPending.isFull()) {
      addPending(readyQueue, _firstPending);
    }
    if (_pendingCount != 0) addPending(readyQueue, _secondPending);
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      apms += System.currentTimeMillis() - timestamp;
    }
  }

  /**
   * Places pending nodes into one bundle according to its current format, picking a template from
   * the pending counts. Empty and lone-M bundles share the long decision chain; the other partial
   * formats only fill their remaining slots. Every select call releases the chosen node's
   * concurrent edges.
   */
  void addPending(IA64InstructionQueue readyQueue, InodeBundle bundle) 
  {
    switch (bundle._format) {
    case 0:
      // Only branches pending: they form B, BB or BBB directly.
      if (_pendingBcount == _pendingCount) {
	bundle._slot0 = selectB(readyQueue);
	if (_pendingBcount!=0) {
	  bundle._slot1 = selectB(readyQueue);
	  if (_pendingBcount!=0) {
	    bundle._slot2 = selectB(readyQueue);
	    bundle._format = 48;
	  } else
	    bundle._format = 5;
	} else {
	  bundle._format = 4;
	}
	break;
      }

      // Otherwise slot 0 holds an M, a type-3 node or nothing (padded later), and control falls
      // into the lone-M case to choose slots 1 and 2.
      bundle._slot0 = selectMorNop(readyQueue);
      if (_pendingCount==0) {
	bundle._format = 7; 
	break;
      }
    case 7:
      if (_pendingIcount == 2) {
	if (_pendingFcount != 0) {
	  bundle._slot1 = selectF(readyQueue);
	  bundle._slot2 = selectI(readyQueue);
	  bundle._format = 64;
	} else if (_pendingMcount + _pendingAcount >= 3) { // we can use A-type instruction in the M-slot
	  bundle._slot2 = selectI(readyQueue);
	  bundle._slot1 = selectM(readyQueue);
	  bundle._format = 80;
	} else {
	  bundle._slot2 = selectI(readyQueue);
	  bundle._slot1 = selectI(readyQueue);
	  bundle._format = 96;
	}
      } else if (_pendingIcount == 1) {
	// One I: alone it forms MI. With an F pending it forms MMF when three M are pending, else MFI.
	// A branch forms MIB when an L is pending or only branches remain; otherwise MMI.
	if (_pendingCount == 1) {
	  bundle._slot1 = selectI(readyQueue);
	  bundle._format = 8;
	} else if (_pendingFcount != 0) {
	  if (_pendingMcount == 3) {
	    bundle._slot1 = selectM(readyQueue);
	    bundle._slot2 = selectF(readyQueue);
	    bundle._format = -80;
	  } else {
	    bundle._slot1 = selectF(readyQueue);
	    bundle._slot2 = selectI(readyQueue);
	    bundle._format = 64;
	  }
	} else if (_pendingBcount != 0 && (_pendingLcount != 0 || _pendingBcount==_pendingCount)) {
	  bundle._slot2 = selectB(readyQueue);
	  bundle._slot1 = selectI(readyQueue);
	  bundle._format = 112;
	} else {
	  bundle._slot2 = selectI(readyQueue);
	  bundle._slot1 = selectMorNop(readyQueue);
	  bundle._format = 80;
	}
      } else if (_pendingLcount != 0) {
	// An L fills slots 1 and 2 of an MLX.
	bundle._slot1 = selectL(readyQueue);
	bundle._format = -128;
      } else if (_pendingFcount != 0) {
	IA64DepNode fslot = selectF(readyQueue);
	if (_pendingCount == 0) {
	  bundle._slot1 = fslot;
	  bundle._format = 9;
	} else if (_pendingBcount == _pendingCount) {
	  bundle._slot1 = fslot;
	  bundle._slot2 = selectB(readyQueue);
          bundle._format = -96;
	} else {
	  bundle._slot2 = fslot;
	  bundle._slot1 = selectMorNop(readyQueue);
	  bundle._format = -80;
	}
      } else if (_pendingCount > 2) {
        // More than two pending and no I, F or L: MMB when a type-9 branch is held and no type-3
        // node is pending, else MMI.
        bundle._slot1 = selectMorNop(readyQueue);
	if (_b0 != null && _pendingAcount == 0) {
	  bundle._slot2 = selectB(readyQueue);
	  bundle._format = -64;
        } else {
	  bundle._slot2 = selectIorNop(readyQueue);
	  bundle._format = 80;
	}
      } else if (_pendingBcount == 2) {
        // Exactly two branches left: MBB.
        bundle._slot1 = selectB(readyQueue);
        bundle._slot2 = selectB(readyQueue);
        bundle._format = -112;
      } else if (_pendingBcount == 1) {
	if (_pendingCount == 2) {
          bundle._slot1 = selectMorNop(readyQueue);
          bundle._slot2 = selectB(readyQueue);
	  bundle._format = -64;
	} else {
          bundle._slot1 = selectB(readyQueue);
	  bundle._format = 6;
	}
      } else if (_pendingCount == 2) {
	bundle._slot1 = selectM(readyQueue);
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 80;
      } else if (_pendingAcount == 0) { 
	bundle._slot1 = selectM(readyQueue);
	bundle._format = 10;
      } else {
	bundle._slot1 = selectMorNop(readyQueue);
	bundle._format = 10;
      }
      break;
    // M_ has slot 0 from an earlier group. It completes as M_MI, or becomes M_M when nothing else
    // is pending.
    case 1:
      bundle._slot1 = selectMorNop(readyQueue);
      if (_pendingCount!=0) {
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 16;
      } else {
	bundle._format = 2;
      }
      break;
    case 2:
      bundle._slot2 = selectIorNop(readyQueue);
      bundle._format = 16;
      break;
    case 3:
      bundle._slot2 = selectIorNop(readyQueue);
      bundle._format = 32;
      break;
    // B grows to BB, and to BBB while branches remain; with none pending it stays B for emitBundle
    // to pad.
    case 4:
      if (_pendingBcount!=0) {
	bundle._slot1 = selectB(readyQueue);
	if (_pendingBcount!=0) {
	  bundle._slot2 = selectB(readyQueue);
	  bundle._format = 48;
	} else {
	  bundle._format = 5;
	}
        break;
      }
      break;
    case 5:
      if (_pendingBcount!=0) 
      {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = 48;
      }
      break;
    case 6:
      if (_pendingBcount!=0) 
      {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = -112;
      }
      break;
    case 8:
      // MI becomes MIB only when branches are pending, the branch would not release another branch
      // from the first bundle, and either an L is pending or only branches remain. Otherwise it
      // becomes MII with an I, a type-3 node or an empty slot.
      if (_pendingBcount!=0 && (bundle==_secondPending || !pendingB().hasSchedulableBranchConcur()) && (_pendingLcount != 0 || _pendingBcount==_pendingCount)) {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = 112;
      } else {
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 96;
      }
      break;
    case 9:
      if (_pendingBcount!=0 && (bundle==_secondPending || !pendingB().hasSchedulableBranchConcur()) && (_pendingLcount != 0 || _pendingBcount==_pendingCount)) {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = -96;
      } else {
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 64;
      }
      break;
    // MM takes a pending F as MMF. Otherwise it takes a branch under the same test as MIB, or else
    // becomes MMI.
    case 10:
      if (_pendingFcount != 0) {
          bundle._format = -80;
	bundle._slot2 = selectF(readyQueue);
	break;
      }
      if (_pendingBcount!=0 && (bundle==_secondPending || !pendingB().hasSchedulableBranchConcur()) && (_pendingLcount != 0 || _pendingBcount==_pendingCount)) {
	bundle._slot2 = selectB(readyQueue);
	bundle._format = -64;
      } else {
	bundle._slot2 = selectIorNop(readyQueue);
	bundle._format = 80;
      }
      break;
    }
  }

  /**
   * Emits the first pending bundle, with a stop only if the second is empty, then the second with
   * a stop, advancing t by each bundle's stops. If the second comes back unfinished, the two are
   * swapped so the partial one carries over as the next group's first bundle. Ports and counts are
   * then reset and the state is checked.
   */
  int emitBundles(IA64InstructionQueue readyQueue, int t)
  {
    long timestamp = 0;
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      timestamp = System.currentTimeMillis();
    }
    IA64BundledLIRInstr binst = emitBundle(readyQueue, t, _firstPending, _secondPending._format==0);
    if (binst != null) {
      t += binst.stops(); // update clock
      binst=emitBundle(readyQueue, t, _secondPending, true);
      // emitBundle returns null for a partial bundle that ready nodes may still complete.
      if (binst == null) { // second pending bundle was not emitted
	InodeBundle tempIB = _secondPending; // swap pending bundles
	_secondPending=_firstPending;
	_firstPending=tempIB;
      } else {
        t += binst.stops(); // update clock
      }
    }
    // Counts are rebuilt from whichever bundle now sits first, which may be the carried partial
    // one.
    clearPorts();
    resetCounts(_firstPending);
    verifyGroup();
    if (CompilerOptions._currentOptions._debugLevel >= 4) {
      ebms += System.currentTimeMillis() - timestamp;
    }
    return t;
  }

        /**
         * Schedules the bundle's nodes at t, then pads it: empty slots get nops and partial
         * formats become full templates. Some partial formats are left unfinished, returning null,
         * while the ready queue is not empty. A finished bundle replaces the placeholder or
         * follows the last bundle, and its nodes' label comments move before it.
         */
        IA64BundledLIRInstr emitBundle(IA64InstructionQueue readyQueue, int t, InodeBundle pendingBundle,
				       boolean addStop) {
            // Scheduling happens before padding, so nop nodes, which have no edge sets, are never
            // scheduled.
            schedule(pendingBundle, readyQueue, t);

            // Fill empty slots with nops and settle the final format; return null
            // while ready instructions may still complete the bundle.
            switch (pendingBundle._format) {
                // Fallthrough chain: MMI pads slot 2, then MMI, MMF and MMB pad slot 1, and every
                // listed format pads slot 0 when needed.
                case 80:
                    if (pendingBundle._slot2 == null) pendingBundle._slot2 = nop_i();
                case -80:
                case -64:
                    if (pendingBundle._slot1 == null) pendingBundle._slot1 = nop_m();
                case -128:
                case -112:
                case -96:
                case 112:
                    if (pendingBundle._slot0 == null) pendingBundle._slot0 = nop_m();
                    break;
                case 0:
                    return null;
                case 1:
                    if (readyQueue.size() == 0) {
                        pendingBundle._slot1 = nop_m();
                        pendingBundle._slot2 = nop_i();
                        pendingBundle._format = 16;
                    } else {
                        return null;
                    }
                    break;
                case 2:
                case 16:
                    if (pendingBundle._slot1 == null)
                        pendingBundle._slot1 = nop_m();
                    if (pendingBundle._slot2 == null)
                        pendingBundle._slot2 = nop_i();
                    pendingBundle._format = 16;
                    break;
                case 3:
                    if (readyQueue.size() == 0) {
                        pendingBundle._slot2 = nop_i();
                        pendingBundle._format = 32;
                    } else {
                        return null;
                    }
                    break;
                // B becomes MMB with the branch moved to slot 2, BB becomes MBB, and MB becomes
                // MMB with a nop M in slot 1.
                case 4:
                    pendingBundle._slot2 = pendingBundle._slot0;
                    pendingBundle._slot1 = nop_m();
                    pendingBundle._slot0 = nop_m();
                    pendingBundle._format = -64;
                    break;
                case 5:
                    pendingBundle._slot2 = pendingBundle._slot1;
                    pendingBundle._slot1 = pendingBundle._slot0;
                    pendingBundle._slot0 = nop_m();
                    pendingBundle._format = -112;
                    break;
                case 6:
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    pendingBundle._slot2 = pendingBundle._slot1;
                    pendingBundle._slot1 = nop_m();
                    pendingBundle._format = -64;
                    break;
                // A lone M with ready nodes waiting becomes M_ and carries over, its slot 0
                // already scheduled; otherwise it is padded to MMI. MI below likewise becomes MI_.
                case 7:
                    if (readyQueue.size() == 0) {
                        pendingBundle._slot1 = nop_m();
                        pendingBundle._slot2 = nop_i();
                        pendingBundle._format = 80;
                    } else {
                        pendingBundle._format = 1;
                        return null;
                    }
                    break;
                case 8:
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    if (readyQueue.size() == 0) {
                        pendingBundle._slot2 = nop_i();
                        pendingBundle._format = 96;
                    } else {
                        pendingBundle._format = 3;
                        return null;
                    }
                    break;
                case 9:
                    pendingBundle._slot2 = nop_i();
                    pendingBundle._format = 64;
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    break;
                case 10:
                    pendingBundle._slot2 = nop_i();
                    pendingBundle._format = 80;
                    break;
                case 32:
                case 96:
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    if (pendingBundle._slot2 == null)
                        pendingBundle._slot2 = nop_i();
                    if (pendingBundle._slot1 == null)
                        pendingBundle._slot1 = nop_i();
                    break;
                case 64:
                    if (pendingBundle._slot0 == null)
                        pendingBundle._slot0 = nop_m();
                    if (pendingBundle._slot2 == null)
                        pendingBundle._slot2 = nop_i();
                    break;
                default:
                    break;
            }

            // Labels are read before instrBundle clears the slots.
            Object lab0 = pendingBundle._slot0._label;
            Object lab1 = pendingBundle._slot1._label;
            Object lab2 = (pendingBundle._slot2 == null) ? null : pendingBundle._slot2._label;

            // now build the actual IA64BundledLIRInstr from the pending
            // bundle
            IA64BundledLIRInstr binst = pendingBundle.instrBundle(addStop);

            LIRInstrList bbLIR;
            // A batch's first bundle takes the placeholder's place; later ones follow the previous
            // bundle in its block.
            if (_replacePoint._bbLIR != null) {
                bbLIR = _replacePoint._bbLIR;
                bbLIR.replace(_replacePoint._instr, binst);

                // Reset replacePoint
                _replacePoint._bbLIR = null;
            } else {
                bbLIR = _insertPoint._bbLIR;
                bbLIR.addLIRInstrAfter(binst, _insertPoint.getInstr());
            }

            if (lab0 != null) {
                bbLIR.moveCommentBefore(lab0, binst);
            }
            if (lab1 != null) {
                bbLIR.moveCommentBefore(lab1, binst);
            }
            if (lab2 != null) {
                bbLIR.moveCommentBefore(lab2, binst);
            }

            // Reset _insertPoint: the next bundle goes after this one,
            // in the same basic block.
            _insertPoint = new IA64PlaceHolderNode(binst, bbLIR);

            return binst;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append("IA64Group(" + _count + ":");
            sb.append(" A:" + _acount);
            sb.append(", B:" + _bcount);
            sb.append(", F:" + _fcount);
            sb.append(", I:" + _icount);
            sb.append(", L:" + _lcount);
            sb.append(", M:" + _mcount);
            sb.append(")\n");
            sb.append("    First:" + _firstPending + "\n");
            sb.append("    Second:" + _secondPending + "\n");
            sb.append("    Ports(");
            sb.append("B:" + _bports);
            sb.append(", F:" + _fports);
            sb.append(", I0:" + _i0port);
            sb.append(", I:" + _iports);
            sb.append(", M:" + _mports);
            sb.append(", M0M1:" + _m0m1ports);
            sb.append(", M2:" + _m2port);
            sb.append(", M3:" + _m3port);
            sb.append(")\n");

            sb.append("    Pending(" + _pendingCount);
            sb.append(", A:" + _pendingAcount);
            sb.append(", B:" + _pendingBcount);
            sb.append(", F:" + _pendingFcount);
            sb.append(", I:" + _pendingIcount);
            sb.append(", L:" + _pendingLcount);
            sb.append(", M:" + _pendingMcount);
            sb.append(")\n");

            sb.append("    Pending(");
            sb.append("_i0 == " + _i0);
            sb.append(", _i1 == " + _i1);
            sb.append(", _f0 == " + _f0);
            sb.append(", _f1 == " + _f1);
            sb.append(", _b0 == " + _b0);
            sb.append(", _b1 == " + _b1);
            sb.append(", _b2 == " + _b2);
            sb.append(", _l0 == " + _l0);
            sb.append(", _l1 == " + _l1);
            sb.append(", _ma == " + _ma);
            sb.append(", _mb == " + _mb);
            sb.append(", _mc == " + _mc);
            sb.append(", _m2 == " + _m2);
            sb.append(", _a == " + _a + ", sz = " + _a.size());
            sb.append(", _includesInodeWithSuccessor == " +
                      _includesInodeWithSuccessor);
            sb.append(")\n");

            return sb.toString();
        }
    }

    /**
     * An IA-64 bundle as an LIR instruction: a template code and three slot instructions, with
     * slot 2 empty for MLX. It emits 16 bytes and passes its offset to the slots. Register queries
     * assert, since bundles exist only after scheduling.
     */
    public static class IA64BundledLIRInstr extends LIRInstr {
        /**
         * Template codes. Each odd value is the same template with a stop after the last slot, and
         * the M_MI codes also stop after slot 0.
         */
        static final byte MII   = 0x00;
        static final byte MII_  = 0x01;
        static final byte MI_I  = 0x02;
        static final byte MI_I_ = 0x03;
        static final byte MLX   = 0x04;
        static final byte MLX_  = 0x05;
        static final byte MMI   = 0x08;
        static final byte MMI_  = 0x09;
        static final byte M_MI  = 0x0a;
        static final byte M_MI_ = 0x0b;
        static final byte MFI   = 0x0c;
        static final byte MFI_  = 0x0d;
        static final byte MMF   = 0x0e;
        static final byte MMF_  = 0x0f;
        static final byte MIB   = 0x10;
        static final byte MIB_  = 0x11;
        static final byte MBB   = 0x12;
        static final byte MBB_  = 0x13;
        static final byte BBB   = 0x16;
        static final byte BBB_  = 0x17;
        static final byte MMB   = 0x18;
        static final byte MMB_  = 0x19;
        static final byte MFB   = 0x1c;
        static final byte MFB_  = 0x1d;

        private byte 	         _format; // The format of this bundle.

        private IA64BaseLIRInstr _slot0;
        private IA64BaseLIRInstr _slot1;
        private IA64BaseLIRInstr _slot2;

        static final byte	  SLOT_COUNT =  3;

	/**
	 * Slots must be non-null except slot 2 of an MLX bundle; emit, setOffset and the unwind checks
	 * assume this.
	 */
	IA64BundledLIRInstr(byte format, IA64BaseLIRInstr slot0,
			  IA64BaseLIRInstr slot1, IA64BaseLIRInstr slot2) {
	    this._format = format;
	    this._slot0 = slot0;
	    this._slot1 = slot1;
	    this._slot2 = slot2;
	}

	/**
	 * Bundles are formed after register work is done, so these register and operand queries
	 * assert.
	 */
	@Override
	public boolean memoryOperandAllowed(MachineRegister mreg, MemoryLocation mloc) {
	    Debug.assert_(false, "calling memoryOperandAllowed() on a bundle");
	    return false;
	}

	@Override
	public MachineRegister[] kill() {
	    Debug.assert_(false, "calling kill() on a bundle");
	    return null;
	}

	@Override
	public MachineRegister[] defs() {
	    Debug.assert_(false, "calling defs() on a bundle");
	    return null;
	}

	@Override
	public MachineRegister[] uses() {
	    Debug.assert_(false, "calling uses() on a bundle");
	    return null;
	}

	@Override
	public void replaceUse(LIRRhs rhs, LIRRhs target) {
	    Debug.assert_(false, "calling replaceUse() on a bundle");
	}

	@Override
	public void replaceDef(LIRRhs rhs, LIRRhs target) {
	    Debug.assert_(false, "calling replaceDef() on a bundle");
	}

	@Override
	public BitSet usesBitSet() {
	    Debug.assert_(false, "calling usesBitSet() on a bundle");
	    return null;
	}

	@Override
	public BitSet defsBitSet() {
	    Debug.assert_(false, "calling defsBitSet() on a bundle");
	    return null;
	}

	@Override
	public BitSet killsBitSet() {
	    Debug.assert_(false, "calling killsBitSet() on a bundle");
	    return null;
	}

	/**
	 * Slots share the bundle's offset, so instrIndex and relocations can locate a slot's bundle.
	 */
	@Override
	public void setOffset(int offset) {
	    super.setOffset(offset);
	    _slot0.setOffset(offset);
	    _slot1.setOffset(offset);
	    if (_slot2 != null)
	      _slot2.setOffset(offset);
	}

	@Override
	public void setOffset(int offset, short page) {
	    super.setOffset(offset, page);
	    _slot0.setOffset(offset, page);
	    _slot1.setOffset(offset, page);
	    if (_slot2 != null)
	      _slot2.setOffset(offset, page);
	}

	@Override
	public int length() {
	    return 16;
	}

	@Override
	public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
	    return emit(code, 0, cgctx);
	}

	/**
	 * Encodes the bundle into 16 bytes, least significant byte first. The shifts assume each
	 * slot's emit returns its 41 bits in the top of a long (bits 63 to 23): slot 0 lands at bits 5
	 * to 45 of the low half beside the template, slot 1 straddles both halves, and slot 2 fills
	 * the top of the high half. Afterwards the unwind bookkeeping in the context is updated.
	 */
	@Override
	public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
	    IA64CodeGenContext ctx = (IA64CodeGenContext) cgctx;
	    long inst0 = _slot0.emit(cgctx, this);
	    long code0;
	    long code1;

	    if (_format != MLX && _format != MLX_) {
		long inst1 = _slot1.emit(cgctx, this);
		long inst2 = _slot2.emit(cgctx, this);

		code0 = inst2 | (inst1 >>> 41);
		code1 = (inst1 << 23) | (inst0 >>> 18) | _format;
	    } else {
		// For MLX the long-immediate slot returns both halves already positioned.
		long[] inst = _slot1.emit2(cgctx, this);

		code0 = inst[0];
		code1 = inst[1] | (inst0 >>> 18) | _format;
	    }

	    // High half into bytes 8 to 15, low half into bytes 0 to 7.
	    code[codeOffset + 15] = (byte)(0xff & (code0 >>> 56));
	    code[codeOffset + 14] = (byte)(0xff & (code0 >>> 48));
	    code[codeOffset + 13] = (byte)(0xff & (code0 >>> 40));
	    code[codeOffset + 12] = (byte)(0xff & (code0 >>> 32));
	    code[codeOffset + 11] = (byte)(0xff & (code0 >>> 24));
	    code[codeOffset + 10] = (byte)(0xff & (code0 >>> 16));
	    code[codeOffset +  9] = (byte)(0xff & (code0 >>>  8));
	    code[codeOffset +  8] = (byte)(0xff & (code0 >>>  0));

	    code[codeOffset +  7] = (byte)(0xff & (code1 >>> 56));
	    code[codeOffset +  6] = (byte)(0xff & (code1 >>> 48));
	    code[codeOffset +  5] = (byte)(0xff & (code1 >>> 40));
	    code[codeOffset +  4] = (byte)(0xff & (code1 >>> 32));
	    code[codeOffset +  3] = (byte)(0xff & (code1 >>> 24));
	    code[codeOffset +  2] = (byte)(0xff & (code1 >>> 16));
	    code[codeOffset +  1] = (byte)(0xff & (code1 >>>  8));
	    code[codeOffset +  0] = (byte)(0xff & (code1 >>>  0));

	    // When the page changes, the previous bundle, the last on its page, is recorded;
	    // emitUnwindBody uses these entries to bound bodies by page.
	    if (ctx._lastBundle != null) {
		// add the previous bundle to the unwind list when the page
		// changes
		if (ctx._lastBundle.getPage() != this.getPage())
		    ctx._unwindBundles.add(ctx._lastBundle);
	    }

	    // check if the this bundle contains unwind information
	    if (hasUnwind())
		ctx._unwindBundles.add(this);

	    ctx._lastBundle = this;
	    return 16;
	}

        // Adjusts the relocation's shift by the position of inst's slot
        // within the bundle.
        private void adjustReloc(GenericCodeGenerator.GenericRelocationInfoEntry reloc, LIRInstr inst,
				 int bitwidth, int shift) {
            if (inst == _slot0) {
                // 46, 87 and 128 are the bit positions just past slots 0, 1 and 2 in the layout
                // emit() builds; the added amount moves the field into its slot. Example: slot 1
                // with bitwidth 20 and shift 13 adds 87 - 33 = 54.
                reloc._shift += 46 - (bitwidth + shift);
            } else if (inst == _slot1 && _format != MLX && _format != MLX_) {
                reloc._shift += 87 - (bitwidth + shift);
            } else {
                reloc._shift += 128 - (bitwidth + shift);
            }
        }

	/**
	 * Builds the relocation against the whole bundle, then adjusts its shift for inst's slot; a
	 * null relocation is returned unchanged.
	 */
	GenericCodeGenerator.GenericRelocationInfoEntry createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
					  LIRInstr inst,
					  MIRConstant val,
					  int bitwidth, int shift,
					  int maskLen) {
            GenericCodeGenerator.GenericRelocationInfoEntry reloc;

	    reloc = val.createReloc(cgctx, this, bitwidth, 0, maskLen);
	    if (reloc != null) {
		adjustReloc(reloc, inst, bitwidth, shift);
	    }

            return reloc;
        }

	/**
	 * True if any slot has a nonzero unwind kind; emit() then records the bundle.
	 */
	private boolean hasUnwind() {
	    return (_slot0._unwind != 0 || _slot1._unwind != 0 ||
		    (_slot2 != null && _slot2._unwind != 0));
	}

	private boolean hasPrologueUnwind() {
	    return (isPrologueUnwindCode(_slot0._unwind) ||
		    isPrologueUnwindCode(_slot1._unwind) ||
		    (_slot2 != null && isPrologueUnwindCode(_slot2._unwind)));
	}

	IA64BaseLIRInstr getInstr(int slotno) {
	    if (slotno == 0)
		return _slot0;
	    if (slotno == 1)
		return _slot1;
	    if (slotno == 2)
		return _slot2;

	    return null;
	}

	@Override
	public String toString() {
	    StringBuffer sb = new StringBuffer();

	    sb.append("[");
	    sb.append(formatString());
	    sb.append("] ");
	    sb.append(_slot0);
	    if (stop0())
		sb.append(";;");
	    sb.append("\n        ");
	    sb.append(_slot1);
	    if (stop1())
		sb.append(";;");
	    if (_slot2 != null) {
		sb.append("\n        ");
		sb.append(_slot2);
	    }
	    if (stop2())
		sb.append(";;");

	    return sb.toString();
	}

	/**
	 * Assembler template name. Stop variants share a name with their base template, since stops
	 * are printed separately.
	 */
	private String formatString() {
	    switch (_format) {
	    case MII:
	    case MII_:
	    case MI_I:
	    case MI_I_:
		return "MII";

	    case MLX:
	    case MLX_:
		return "MLX";

	    case MMI:
	    case MMI_:
	    case M_MI:
	    case M_MI_:
		return "MMI";

	    case MFI:
	    case MFI_:
		return "MFI";

	    case MMF:
	    case MMF_:
		return "MMF";

	    case MIB:
	    case MIB_:
		return "MIB";

	    case MBB:
	    case MBB_:
		return "MBB";

	    case BBB:
	    case BBB_:
		return "BBB";

	    case MMB:
	    case MMB_:
		return "MMB";

	    case MFB:
	    case MFB_:
		return "MFB";

	    default:
		Debug.assert_(false, "unknown bundle format");
		return null;
	    }
	}

	/**
	 * Only the M_MI templates stop after slot 0.
	 */
	private boolean stop0() {
	    return _format == M_MI || _format == M_MI_;
	}

	/**
	 * Only the MI_I templates stop after slot 1.
	 */
	private boolean stop1() {
	    return _format == MI_I || _format == MI_I_;
	}

	private boolean stop2() {
	    switch(_format) {
	    case MII_:
	    case MI_I_:
	    case MIB_:
	    case MLX_:
	    case MMI_:
	    case M_MI_:
	    case MFI_:
	    case MMF_:
	    case MBB_:
	    case BBB_:
	    case MMB_:
	    case MFB_:
		return true;

	    default:
		return false;
	    }
	}

	/**
	 * Number of stops in the bundle, which emitBundles adds to the scheduling clock.
	 */
	int stops() {
	    return (stop0() ? 1 : 0) + (stop1() ? 1 : 0) + (stop2() ? 1 : 0);
	}
    }

    /**
     * Decides, for the generic MIR optimizer, which CFG diamonds become branch-free code and
     * whether they are predicated; its transform hooks do nothing.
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
    // analyze sums icount and icost over a block. It rejects the block on any instruction or
    // operator not listed, on field access, or once icount passes nine. Example: an int move plus
    // a case-22 operation give {2, 2}. Only the first instruction is checked with mayPredicate.
    int icount = 0;
    int icost = 0;

    MIRInstruction inst = block.getFirstInstruction();

    // only the first instruction is checked for predication
    if (!inst.mayPredicate()) {
      Debug.println("IA64MO: may not predicate " + inst);
      return IA64_DIAMOND_TOO_COSTLY;
    }

    // Jumps and labels are free; a floating-point move costs 4 and counts 2, any other move 1 and
    // 1.
    for (; inst != null; inst = inst.getNext()) {

      int icode = inst._instructionCode;

      switch (icode) {
      case MIRInstruction.MIRICODE_MIRJUMP:
      case MIRInstruction.MIRICODE_MIRLABEL:
	  // no cost
	  break;
      case MIRInstruction.MIRICODE_MIRMOVE:
          VMType moveType =
              ((MIRMove)inst).destination().getType();
	  boolean isFP =
              (moveType==VMType.prim_double || moveType==VMType.prim_float);
          icost+= isFP ? 4 : 1;
          icount += isFP ? 2 : 1;
          break;

      case MIRInstruction.MIRICODE_MIROPERATION:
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
          // A constant operand raises the cost from 4 to 10.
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
              if (!op.op0().isConstant() && !op.op1().isConstant() && !op.op2().isConstant()) {
                  icost += 4;
              } else {
                  icost += 10;
              }
              icount += 2;
              break;

          default:
            return IA64_DIAMOND_TOO_COSTLY;
        }

        break;

      case MIRInstruction.MIRICODE_MIRPUTFIELD:
        return IA64_DIAMOND_TOO_COSTLY;

      case MIRInstruction.MIRICODE_MIRGETFIELD:
        return IA64_DIAMOND_TOO_COSTLY;

     /*Anything else is rejected*/
     default:
        return IA64_DIAMOND_TOO_COSTLY;

      }

      // Checked after every instruction so a long block is rejected early.
      if (icount > IA64_DIAMOND_ICOUNT_THRESHOLD) {
        return IA64_DIAMOND_TOO_COSTLY;
      }

    }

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
    // Accepts a diamond only when the head ends in a conditional branch whose test operator is not
    // 84, it has at most five phis, and both arms count at most nine instructions; an absent arm
    // costs nothing. An arm costing more than 2 also marks the diamond for predication. Example:
    // arm costs 3 and 0 are accepted and predicated.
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
    // Builds a predicated compare that writes two fresh boolean temps, one for each outcome.
    MIRRegister pFalse = MIRRegister.makeTempBoolean();

    return MIROperation.makePredicatedCompare(comparisonOp,
                                              pTrue, pFalse, op0, op1);
  }

    /**
     * Follows the mark set by useConditionalMovesFor.
     */
    public boolean shouldPredicate(CFGDiamond diamond, MIRInstruction inst) {
	return diamond.shouldPredicate();
    }

    /**
     * Comparisons are never reversed.
     */
    public boolean shouldReverse(CFGDiamond diamond) {
	return false;
    }

    /**
     * Always reports predicate registers as not yet allocated.
     */
    public boolean arePredicateRegistersAllocated(MIRInstruction forInst) {
        return false;
    }

    /**
     * Inlining is never throttled for size.
     */
    public boolean shouldThrottleInlining(int size) {
        return false;
    }
    }

  /**
   * Lowers MIR to IA-64 LIR. Besides choosing instructions, it tracks whether any call was
   * emitted, the input and output register high-water marks and the callee-save slots. fixProxies
   * uses these at the end to expand frame setup and cleanup, spill and address proxies and to drop
   * dead instructions.
   */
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
     * Four scratch registers that resolveStackLoc rotates through to compute stack addresses; the
     * constructor adds them to the call-clobber set used by buildDepGraph.
     */
    final MachineRegister[] _spillBases = {
      IA64RegFileInfo.IA64Register._r14, IA64RegFileInfo.IA64Register._r15,
      IA64RegFileInfo.IA64Register._r16, IA64RegFileInfo.IA64Register._r17
    };

    //IA64 needs to take care of these register during JIT compiling
    BitSet _specialPurposeCallerSaveBitSet = new BitSet();
    /**
     * Round-robin index into _spillBases; only its low two bits are used.
     */
    int _spillIdx = 0;

    static final int REG_ARGS = 8;
    /**
     * Set by every emitted call; while false, fixProxies treats the method as a leaf.
     */
    boolean _doesCall = false;
    MachineRegister _throwOffsetTemp = null;
    /**
     * Most general out registers used by any one call; it becomes the output part of alloc.
     */
    int _maxOutputRegs = 0;
    /**
     * One past the highest in register holding a general argument, counting in0 as 1. It sizes the
     * register frame when no higher register is allocated.
     */
    int _maxInGPReg = 0;
    private static final boolean DEBUG_EH = false;

    IA64MIR2LIRConverter(MIRMethod method, GenericFrame frame, GenericRegFileInfo regFileInfo) {
      _instrList = new LIRInstrList();
      _branchTargetProxies = new HashSet();

      // The context made here is the one bundles later fill with unwind info.
      _cgctx = new IA64CodeGenContext(this);
      _frame = frame;
      _regFileInfo = regFileInfo;
      _method = method;
      _vmMethod = method.vmMethod();

      initCommonRegs();

      _calleeSaves = new Vector();

      MachineRegister pfsReg = null;
      MachineRegister b0Reg = null;

      // Marks r14 to r17, and r18 below, so buildDepGraph counts them as clobbered by calls.
      for (int i = 0; i < _spillBases.length; i++) {
        _specialPurposeCallerSaveBitSet.set(
          _spillBases[i]._uniqueRegNumber);
      }

      // r18 is reserved as well
      _specialPurposeCallerSaveBitSet.set(IA64RegFileInfo.IA64Register._r18.
        _uniqueRegNumber);

    }

    /**
     * Emits compare-and-branch code for a dense switch over cases[low..high]. Small ranges peel up
     * to three cases from the top, testing higher ranges first with p13 to p15, and recurse on the
     * rest. Larger ranges split at quarters, or thirds with a default, each part behind its own
     * label and recursive call. Within each step all compares come before the predicated gotos.
     */
    @Override
    protected void tableSwitchHelper(GenericMIR2LIRConverter.SwitchCase[] cases, int low, int high,
                                     LIRRhs switchOn,
                                     MIRLabel defaultTarget) {

      int diff = high - low;

      // A single case with no default needs no test.
      if ((diff == 0) && (defaultTarget == null)) {
        emit_g_goto(cases[high]._target);
      } else if (diff <= (defaultTarget == null ? 5 : 4)) {

        MIRLabel labelHigh;

        // Without a default the top case catches every value from its start upward. With one,
        // values above the last case's end go to the default through an unsigned compare, and diff
        // grows by one so the indexes below name cases[high] and cases[high - 1].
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

        // Recurses on what remains below the peeled cases. Example without a default, low 0 and
        // high 4: cases 4, 3 and 2 are peeled, the call for 0..1 peels case 1, and the last call
        // jumps straight to case 0.
        tableSwitchHelper(cases, low, low + Math.max(0, diff - 3), switchOn, null);
      } else {
        int lim1, lim2, lim3;
        boolean bypass2;
        MIRLabel lab3;

        // Example with low 0 and high 12: limits 3, 6 and 9 give ranges 0-3, 4-6, 7-9 and 10-12,
        // tested from the top with p13, p14 and p15.
        if (defaultTarget == null) {
          lim1 = low + diff / 4;
          lim2 = low + (diff * 2) / 4;
          lim3 = low + (diff * 3) / 4;

          // When the third range is a single case its target serves as the label and no code is
          // emitted for it; e.g. low 0 and high 6 give limits 1, 3 and 4.
          bypass2 =
            (lim2 + 1 == lim3);

          lab3 = new MIRLabel("tableswitch-generated-label");

          // if (tn > spi[lim3].matchEnd) goto L3;
          emit_g_icmpgt(p13, p0, switchOn, MIRConstant.makeInt(cases[lim3]._matchEnd));
        } else {
          // With a default the cases split into thirds, the top range being the default itself for
          // values past the last case.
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

        // The top range gets its own code only when there is no default.
        if (defaultTarget == null) {
          // L3:
          add_comment(lab3);

          tableSwitchHelper(cases, lim3 + 1, high, switchOn, null);
        }
      }
    }

    /**
     * Emits compare-and-branch code for a sparse switch over cases[low..high], whose ranges may
     * leave gaps. checkLower and checkHigher say whether values below the first range or above the
     * last can arrive here. Up to four cases are tested directly, highest first, with upper bounds
     * checked wherever a gap lies above. Larger ranges split into quarters, and a quarter holding
     * one adjacent case jumps straight to it.
     */
    @Override
    protected void lookupSwitchHelper(GenericMIR2LIRConverter.SwitchCase[] cases, int low, int high,
                                      boolean checkLower, boolean checkHigher,
                                      LIRRhs switchOn,
                                      MIRLabel defaultTarget) {

      int diff = high - low;

      if (diff <= 3) {

        boolean needDefault, checkHigh1, checkHigh2;

        // A default branch is needed when either bound must be checked or any two adjacent ranges
        // leave a gap.
        needDefault = checkLower || checkHigher;
        checkHigh1 = checkHigher;
        checkHigh2 = checkHigher;

        if (diff > 0) {
          // Gotos test from the highest case down, so a value in a gap above a case would fall to
          // the next lower case. Each gap therefore forces upper-bound checks on every case below
          // it; checkHigh1 and checkHigh2 collect these for cases low+1 and low+2.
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

        // Case low uses p15: an equality test for a single value, otherwise a lower-bound test
        // only when values below can arrive. Its upper bound is added at the end.
        final int start0 = cases[low]._matchStart, end0 = cases[low]._matchEnd;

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

            if (diff == 3) {
              final int start3 = cases[low + 3]._matchStart,
                  end3 = cases[low + 3]._matchEnd;
              final MIRConstant startc3 = MIRConstant.makeInt(start3);

              if (start3 == end3) {
                emit_g_icmpeq(p12, p0, switchOn, startc3);
              } else {

                emit_g_icmpge(p12, p0, switchOn, startc3);

                if (checkHigher) {

                // The extra leading predicate argument narrows p12, so it stays set only for
                // values also at or below end3.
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

        // Whatever misses every tested case falls to the default.
        if (needDefault) {
          if (start0 != end0) {
            // With a lower check p15 already holds the lower test and is narrowed by it; otherwise
            // the upper test alone, unpredicated, sets p15.
            MachineRegister pred = checkLower ? p15 : p0;
              emit_g_icmple(pred, p15, p0, switchOn, MIRConstant.makeInt(end0));
          }

          emit_g_goto(p15, cases[low]._target);

          emit_g_goto(defaultTarget);
        } else {
          emit_g_goto(cases[low]._target);
        }
      } else {

        // Larger ranges split at quarters; p13, p14 and p15 are each set for values above one
        // limit's end.
        final int lim1 = low + diff / 4;
        final int lim2 = low + (diff * 2) / 4;
        final int lim3 = low + (diff * 3) / 4;

        emit_g_icmpgt(p13, p0, switchOn, MIRConstant.makeInt(cases[lim3]._matchEnd));
        emit_g_icmpgt(p14, p0, switchOn,MIRConstant.makeInt(cases[lim2]._matchEnd));
        emit_g_icmpgt(p15, p0, switchOn, MIRConstant.makeInt(cases[lim1]._matchEnd));

        // help3 is false only when the range above lim3 is one case that directly follows it and
        // no upper check is needed; its target then serves as the label and no sub-search is
        // emitted. help2 and help1 test the same for the middle ranges, e.g. cases[lim2] ending at
        // 9 and cases[lim3] starting at 10.
        final boolean help3 =
          checkHigher || cases[lim3]._matchEnd+1 !=
                cases[high]._matchStart;
        final boolean help2 =
          (cases[lim2]._matchEnd+1 != cases[lim3]._matchStart);
        final boolean help1 =
          (cases[lim1]._matchEnd+1 != cases[lim2]._matchStart);
        // The bottom range needs a search unless it is one case with nothing below to exclude.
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
          // Each upper sub-range checks its lower bound only if a gap separates it from the range
          // below; only the top one inherits checkHigher.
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

        // For each proxy, adds to targets the LIR instruction following its target label and the
        // one following its relative-to label; bundleLIR then ends a batch at each. A label with
        // no following instruction adds nothing.
        final Iterator iterProxies = _branchTargetProxies.iterator();

        while (iterProxies.hasNext()) {
            final BranchTargetProxy currProxy =
                (BranchTargetProxy) iterProxies.next();

            // Skip proxies relative to an instruction of encoding form 19
            final LIRInstr rto = currProxy.getRelativeToInstr();

            // Form 19 is the form IA64DepNode.isMovToBr tests.
            if (rto instanceof IA64BaseLIRInstr) {
                final IA64BaseLIRInstr ia64inst = (IA64BaseLIRInstr) rto;
                if (ia64inst._encodingForm == 19) {
                    continue;
                }
            }

            // Add the branch target itself
            final Object target = currProxy.getBranchTarget();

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

        /**
         * For each register to save that is a general or FP callee-save register, makes a temp
         * bound to it and a spill slot, 16 bytes for FP, and records the pair. saveCalleeSaves and
         * restoreCalleeSaves then store and reload them in _calleeSaves order.
         */
        private 
        void addCalleeSaveLocs(HashSet regsToSave) {

            BitSet               gpRegs  = _regFileInfo.gpRegs();
            BitSet               fpRegs  = _regFileInfo.fpRegs();
            Iterator             iter    = regsToSave.iterator();

            while (iter.hasNext()) {

                MachineRegister reg     = (MachineRegister) iter.next();
                int             regNum  = reg.uniqueRegNumber();

                // Only callee-save general and floating point registers are saved.
                if (   !(gpRegs.get(regNum) || fpRegs.get(regNum))
                    || !reg.isCalleeSave()) {
                    continue;
                }

                // A frozen frame is reopened so new slots can be added; frame setup freezes it
                // again.
                if (_frame.isFrozen()) {
                    _frame.reopenStackFrame();
                }

                MachineRegister tempReg =    reg.isFloatingPointTemp()
                                           ? MachineRegister.makeTempFloat()
                                           : MachineRegister.makeTempUntyped();

                // FP registers get a fresh 16-byte slot; general ones reuse their temp's spill
                // home.
                StackFrameLocation spillHome = 
                    reg.isFloatingPointTemp()
                    ? new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                                             _frame,
                                             true,
                                             16)
                    : ensureSpillHome(tempReg);
                /* floating point spill slots are 16 bytes */

                tempReg.assign(reg);

                _calleeSaves.addElement(new CalleeSavePair(tempReg, spillHome));
            }
        }
    
        /**
         * Inserts a spill store for every recorded pair before inst, using the FP spill form for
         * FP registers.
         */
        private 
        void saveCalleeSaves(LIRInstr inst, LIRInstrList instrList) {

            Iterator it = _calleeSaves.iterator(); 
            while (it.hasNext()) {

                CalleeSavePair csp = (CalleeSavePair) it.next();
                IA64MemoryLocation    stkLoc = resolveStackLoc(csp._loc, inst, instrList);
                LIRInstr      newInst;
                newInst =    csp._reg.isFloatingPointTemp()    
                           ? IA64InstructionSet.make_stf_spill(p0, stkLoc, csp._reg)
                           : IA64InstructionSet.make_st8_spill(p0, stkLoc, csp._reg);
                
                instrList.addLIRInstrBefore(newInst, inst);
            }
        }

        /**
         * Inserts the matching fills before inst, in the same order.
         */
        private 
        void restoreCalleeSaves(LIRInstr inst, LIRInstrList instrList) {

            Iterator it = _calleeSaves.iterator(); 
            while (it.hasNext()) {

                CalleeSavePair csp = (CalleeSavePair) it.next();

                IA64MemoryLocation    stkLoc = resolveStackLoc(csp._loc, inst, instrList);
                LIRInstr      newInst;

                newInst =    csp._reg.isFloatingPointTemp()
                           ? IA64InstructionSet.make_ldf_fill(p0, csp._reg, stkLoc)
                           : IA64InstructionSet.make_ld8_fill(p0, csp._reg, stkLoc);
                
                instrList.addLIRInstrBefore(newInst, inst);
            }
        }

        // Touches every page of the frame by storing r0 below the frame base.
        protected
        void checkStack(LIRInstr inst, LIRInstrList instrList) {
            
            // Stores r0 at each 4096-byte step below the frame base while the step is below the
            // frame size. A 10000-byte frame gets stores at -4096 and -8192; a frame of 4096 bytes
            // or less gets none.
            MachineRegister card = IA64RegFileInfo.IA64Register._r0;

            int             fsize    = _frame.frameSize();
            int             pageSize = 4096;
            for (int offset = pageSize; offset < fsize; offset += pageSize) {
                StackFrameLocation bangloc =
                    new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME,
                                           _frame, false, _frame.wordsize(),
                                           -offset);

                IA64MemoryLocation stkLoc = resolveStackLoc(bangloc, inst, instrList);
                LIRInstr bang = IA64InstructionSet.make_st8(p0, stkLoc, card);
                instrList.addLIRInstrBefore(bang, inst);
            }
        }
        
        /**
         * Returns the general register with the highest code in the set, or null if it holds none.
         */
        private
        MachineRegister lastAllocatedReg(HashSet assignedRegs) {

            int                  hwm     = -1;
            MachineRegister      last    = null;
            BitSet               gpRegs  = _regFileInfo.gpRegs();
            Iterator             iter    = assignedRegs.iterator();

            while (iter.hasNext()) {

                MachineRegister reg     = (MachineRegister) iter.next();
                int regNum  = reg.uniqueRegNumber();

                if (   gpRegs.get(regNum)
                    && reg.regCode() > hwm) {
                    hwm  = reg.regCode();
                    last = reg;
                }
            }
            return last;
        }   // End lastAllocatedReg()

        /**
         * Returns loc when it already suits the required addressing mode. Otherwise it emits code
         * computing base plus scaled index plus offset into a new temp and returns a location on
         * that temp alone. The new location's offset() reads zero while its base offset keeps the
         * original constant.
         */
        @Override
        public 
        MemoryLocation ensureMemoryAddressingMode(MachineRegister preg,
                                                  MemoryLocation  loc,
                                                  int             addressModes,
                                                  int             log2MaxDisplacement,
                                                  int             align,
                                                  boolean         dirtyOK)
        {

            if (loc.isValidMemoryAddressingMode(addressModes,
                                                log2MaxDisplacement,
                                                align,
                                                dirtyOK))
            {
                return loc;
            }

            int              currentMode     = loc.addressingMode();
            boolean          offsetFits      =    loc.isSizedOffset(log2MaxDisplacement)
                                               && loc.isAligned(align);
            boolean          indexIsDirty    =    loc.dirtyIndexTemp()
                                               && !dirtyOK; 
            MachineRegister  baseReg         = loc.register();
            MIRConstant      offset          = loc.offset();
            int              locationType    = loc.locationType();

            boolean offsetUnreliableForAliasing = false;
            MachineRegister newBaseReg = MachineRegister.makeTempUntyped();

            if (preg == null) {
                preg = IA64RegFileInfo.IA64Register._p0;
            }

            // Mode 1 has no index: one padd of base and offset suffices, and the location type is
            // kept.
            if (currentMode == 1) {
                emit_g_padd(preg, baseReg, offset, newBaseReg);
                return new IA64MemoryLocation(locationType,
                                              newBaseReg,
                                              offset,
                                              false);
            }

            MachineRegister  indexReg        = loc.indexRegister();
            int              log2ScaleFactor = loc.log2ScaleFactor();
            MIRConstant      scaleArg        = MIRConstant.makeInt(log2ScaleFactor);
            // Indexed forms lose their location type.
            locationType = -1;
            Debug.assert_(log2ScaleFactor >= 0 && log2ScaleFactor <= 4,
                          "Unknown log2 scale factor");

            // Scaled index: sign-extend and shladd when the index is dirty or the offset unknown
            // or negative. Otherwise a single shladdp4 adds the offset, held in r0 when it is
            // zero, and the base is added last.
            if (log2ScaleFactor != 0) {

                if (    (loc.dirtyIndexTemp() && !dirtyOK)
                    || !offset.isKnown()
                    || offset.intBits() < 0) {

                    // Sign-extend the index, scale it onto the base, then add the offset.

                    IA64InstructionSet.emit_sxt4(p0, newBaseReg, indexReg, this);
                    IA64InstructionSet.emit_shladd(preg, newBaseReg, newBaseReg, scaleArg, baseReg, this);
                    if (!offset.isKnown() || offset.intBits() != 0) {
                        emit_g_padd(newBaseReg, offset, newBaseReg);
                    }
                }
                else {
                    MachineRegister offReg;
                    if (offset.isKnown() && offset.intBits() == 0) {
                        offReg = IA64RegFileInfo.IA64Register._r0;
                    }
                    else {
                        offReg = MachineRegister.makeTempInt();
                        emit_g_imove(offReg, offset);
                    }

                    IA64InstructionSet.emit_shladdp4(p0, newBaseReg, indexReg, scaleArg, offReg, this);
                    IA64InstructionSet.emit_add(p0, newBaseReg, newBaseReg, baseReg, this);
                }
            }
            else if (offset.isKnown() && offset.intBits() == 1) {
                // An offset of exactly 1 uses the add1 form after sign-extension.
                IA64InstructionSet.emit_sxt4(p0, newBaseReg, indexReg, this);
                IA64InstructionSet.emit_add1(p0, newBaseReg, newBaseReg, baseReg, this);
            }
            else if (    (loc.dirtyIndexTemp() && !dirtyOK)
                     || !offset.isKnown()
                     || offset.intBits() < 0
                     || (offset.intBits() & 1) != 0) {
                // Sign-extend the index, add the base, then add the offset.

                IA64InstructionSet.emit_sxt4(p0, newBaseReg, indexReg, this);
                IA64InstructionSet.emit_add(p0, newBaseReg, newBaseReg, baseReg, this);
                if (!offset.isKnown() || offset.intBits() != 0) {
                    emit_g_padd(newBaseReg, offset, newBaseReg);
                }
            }
            else {
                // Even non-negative offset: it is loaded halved, and shladdp4 shifts it back by
                // one while adding the index, so offset 6 loads 3, which becomes 6. Odd offsets
                // took the path above.
                MachineRegister offReg;
                if (offset.isKnown() && offset.intBits() == 0) {
                    offReg = IA64RegFileInfo.IA64Register._r0;
                }
                else {
                    offReg = MachineRegister.makeTempInt();
                    emit_g_imove(offReg,
                                 MIRConstant.makeInt(offset.intBits() >> 1));
                }

                scaleArg = MIRConstant.makeInt(1);

                IA64InstructionSet.emit_shladdp4(p0, newBaseReg, offReg, scaleArg, indexReg, this);
                IA64InstructionSet.emit_add(p0, newBaseReg, newBaseReg, baseReg, this);
            }

            // Marked unreliable for aliasing because the offset now lives in computed arithmetic.
            return new IA64MemoryLocation(locationType,
                                       newBaseReg,
                                       offset,
                                       true);
        }

        /**
         * Memory operand made only of a base register whose value already includes the offset;
         * baseOffset keeps the original constant.
         */
        private static
        class IA64MemoryLocation extends MemoryLocation {

            IA64MemoryLocation(int locationType,
                               MachineRegister register,
                               MIRConstant originalOffset,
                               boolean offsetUnreliableForAliasing)
            {
                super(locationType,
                      register,
                      null,             // index register
                      originalOffset,
                      0,                // log2ScaleFactor
                      false,            // dirtyIndexTemp
                      offsetUnreliableForAliasing);
            }

            IA64MemoryLocation(int locationType,
                               MachineRegister register,
                               MIRConstant originalOffset)
            {
                this(locationType,
                     register,
                     originalOffset,
                     false);
            }

            // The offset is already folded into the register; baseOffset
            // still reports the original one.

            @Override
            public 
            MIRConstant offset() {
                return MIRConstant.ICONST0;
            }

            @Override
            public
            MIRConstant baseOffset() {
                return _registerOffset;
            }

            @Override
            public
            MIRConstant setOffset(MIRConstant offset) {
                Debug.assert_(offset == MIRConstant.ICONST0,
                              "Can't set an IA64MemoryLocation offset");
                return MIRConstant.ICONST0;
            }

            @Override
            public 
            MemoryLocation replaceIfNecessary(LIRRhs oldRhs, LIRRhs newRhs) {
                // Replacing the base register keeps the original offset.
                return oldRhs.equals(_register)
                    ? new IA64MemoryLocation(_locationType, (MachineRegister) newRhs, _registerOffset)
                    : this;
            }


            @Override
            public int addressingMode() { return 0; }

            @Override
            public Object clone() {
                return new IA64MemoryLocation(_locationType, _register, _registerOffset);
            }
        }   // End class IA64MemoryLocation()  

        /**
         * Every compare's predicates are fixed to p9 and p10, whatever the comparison type.
         */
        @Override
        protected
        void assignPredicateRegisters(VMType comparisonType, MachineRegister pTrue, MachineRegister pFalse) {
            pTrue.assign(IA64RegFileInfo.IA64Register._p9);
            pFalse.assign(IA64RegFileInfo.IA64Register._p10);
        }

        /**
         * Whether a register's unique number lies from p0 to p63; mr must not be null.
         */
        private static 
        boolean isPredicate(MachineRegister mr) {
            int regnum = mr.uniqueRegNumber();
            int pstart = IA64RegFileInfo.IA64Register._p0.uniqueRegNumber();
            int pend   = IA64RegFileInfo.IA64Register._p63.uniqueRegNumber();
            return (regnum >= pstart && regnum <= pend);
        }

        /**
         * When the source is assigned a physical predicate register, the destination is bound to
         * the same one; anything else is left alone.
         */
        @Override
        protected 
        void propagatePredicate(MachineRegister destination, LIRRhs source) {

            if (source.isRegister()) {
                MachineRegister mr = ((MachineRegister)source).getPhysicalRegisterIfAssigned();
                if (mr == null) {
                    return;
                } else if (isPredicate(mr)) {
                    destination.assign(mr);
                }
            }
        }

        /**
         * Inserts, before inst, code that puts base plus offset into stkTemp, and returns a
         * location on stkTemp. Offsets fitting 14 bits use one add; larger ones, up to 22 bits, go
         * through r2.
         */
        private
        IA64MemoryLocation resolveStackLoc(StackFrameLocation loc,
                                           LIRInstr inst,
                                           MachineRegister stkTemp,
                                           LIRInstrList instrList) {

            MIRConstant stkOff       = loc.offset();
            IA64MemoryLocation    stkLoc       =    new IA64MemoryLocation(loc.locationType(),
                                                                             stkTemp,
                                                                             stkOff);
            if (loc.isSizedOffset(14)) {
                LIRInstr newInst = IA64InstructionSet.make_add(p0, stkTemp, stkOff, loc.register());
                instrList.addLIRInstrBefore(newInst, inst);
            }
            else {
                Debug.assert_(loc.isSizedOffset(22), "gigantic frame?");
                
                MachineRegister r2   = IA64RegFileInfo.IA64Register._r2;
                LIRInstr        newInst1 = IA64InstructionSet.make_mov(p0, r2, loc.register());

                LIRInstr        newInst2 = IA64InstructionSet.make_add(p0, stkTemp, stkOff, r2);

                // Insertion order gives mov, then add, then inst: the add goes before inst, then
                // the mov before the add.
                instrList.addLIRInstrBefore(newInst2, inst);
                instrList.addLIRInstrBefore(newInst1, newInst2);   // the mov goes before the add
            }

            return stkLoc;
        }

        private
        IA64MemoryLocation resolveStackLoc(StackFrameLocation loc,
                                           LIRInstr inst,
                                           LIRInstrList instrList) {

            // Uses the next of the four spill bases: calls 0 to 3 get r14 to r17 and the fifth
            // gets r14 again, so at most four such addresses can be live at once.
            MachineRegister stkTemp = MachineRegister.makeTempUntyped();

            // Rotate through the fixed spill base registers.
            stkTemp.assign(_spillBases[_spillIdx++ & 3]);
            return resolveStackLoc(loc, inst, stkTemp, instrList);
        }   

        /**
         * Swaps the operand for a newly addressed location and clears _stack_frame_p so the
         * instruction is not adjusted again.
         */
        private
        IA64MemoryLocation replaceStackLoc(StackFrameLocation loc,
                                           StackFrameLocation adjloc,
                                           IA64BaseLIRInstr inst,
                                           LIRInstrList instrList) {

            IA64MemoryLocation stkLoc = resolveStackLoc(adjloc, inst, instrList);
            inst.replaceUse(loc, stkLoc);
            inst._stack_frame_p = false;
            return stkLoc;
        }

		/**
		 * Final pass over every block, depth first from the entry. Frame-relative operands with
		 * non-zero offsets get explicit address computations. Proxies for spills, frame setup and
		 * cleanup, callee-save restores and stack addresses become IA-64 sequences. Instructions
		 * without side effects or memory defs whose first def is unassigned or a self-move are
		 * removed. Frame choices depend on _doesCall and the register high-water marks gathered
		 * during lowering.
		 */
		@Override
		public void fixProxies() {

			BasicBlock entryBB = _method.getEntryBlock();

			_method.vmMethod();

			// No call emitted means a leaf.
			boolean isLeaf = !_doesCall;

			// A frame-pointer copy is needed unless the method is a leaf that cannot throw and
			// takes at most eight arguments; the setup and cleanup code below also require one for
			// frames not exactly 48 bytes.
			boolean needsfpsp = !isLeaf
					|| !_method.vmMethod().ipaResult().isNoThrowsLeaf()
					// more than eight incoming arguments
					|| _method.incomingArgs().length > 8;

			// Finish up the frame
			BasicBlockLambda lambda = new BasicBlockLambda() {
				// Iterates over a snapshot array, so instructions added or removed below do not
				// disturb the loop.
				public void apply(final BasicBlock bb) {
					LIRInstrList instrList = bb.getLIR();
					LIRInstr[] instrs = instrList
							.lirInstrArray();
					// Finds the first set bit of an instruction's defs.
					BitSet.BitSetFirstValueIterator firstValueIter = new BitSet.BitSetFirstValueIterator();
					int numInstrs = instrs.length;
					for (int i = 0; i < numInstrs; i++) {
						final LIRInstr inst = instrs[i];
						//
						// 1. Adjust the base offset for accesses
						// to the memory stack frame.
						//
						if (inst._stack_frame_p) {
							// Operand 0 or 1 may be the stack location, the other the register
							// stored or loaded. On big-endian targets a single-precision FP value
							// uses the location's low word.
							IA64BaseLIRInstr ia64Inst = (IA64BaseLIRInstr) inst;
							LIRRhs op0 = ia64Inst._op0._lirRhs;
							LIRRhs op1 = ia64Inst._op1._lirRhs;
							LIRRhs op2 = ia64Inst._op2._lirRhs;

							if (op0 != null && op0.isMemory()) {
								StackFrameLocation loc = (StackFrameLocation) op0;
								StackFrameLocation adjloc = loc;
								if (MemoryLocation.bigEndian()
										&& !loc.isComponent()) {
									MachineRegister mr = (MachineRegister) op1;
									if (mr.isFloatingPointTemp()
											&& !mr.isDoubleWordTemp()) {
										adjloc = (StackFrameLocation) loc
												.lowWord();

									}
								}
								// Only non-zero offsets are rewritten.
								if (adjloc.offset().intBits() != 0) {
									replaceStackLoc(loc, adjloc, ia64Inst,
											instrList);
								}
							}

							if (op1 != null && op1.isMemory()) {
								StackFrameLocation loc = (StackFrameLocation) op1;
								StackFrameLocation adjloc = loc;
								if (MemoryLocation.bigEndian()
										&& !loc.isComponent()) {
									MachineRegister mr = (MachineRegister) op0;
									if (mr.isFloatingPointTemp()
											&& !mr.isDoubleWordTemp()) {
										adjloc = (StackFrameLocation) loc
												.lowWord();
									}
								}
								// Only non-zero offsets are rewritten.
								if (adjloc.offset().intBits() != 0) {
									replaceStackLoc(loc, adjloc, ia64Inst,
											instrList);
								}
							}
							// Operand 2 gets no endian adjustment.
							if (op2 != null && op2.isMemory()
									&& ((MemoryLocation) op2).offset()
									.intBits() != 0) {
								StackFrameLocation loc = (StackFrameLocation) op2;
								replaceStackLoc(loc, loc,
										ia64Inst, instrList);
							}
						}

						//
						// 2. Fix up any unresolved proxy instructions
						//

						else if (inst.isProxyInstr()) {

							// A spill store becomes a store of the right width, with st8 for
							// eight-byte values as isEightByte decides.
							if (inst instanceof LIRSpillStoreProxy) {
								LIRSpillStoreProxy storeProxy = (LIRSpillStoreProxy) inst;
								final MachineRegister source = storeProxy
										.source();
								StackFrameLocation dest = storeProxy
										.loc();
								if (MemoryLocation.bigEndian()
										&& !dest.isComponent()
										&& source.isFloatingPointTemp()
										&& !source.isDoubleWordTemp()) {
									dest = (StackFrameLocation) dest.lowWord();
								}
								// resolve the stack location
								IA64MemoryLocation stkLoc = resolveStackLoc(dest,
										inst, instrList);
								LIRInstr newInst;
								// A predicate cannot be stored directly: all predicates are copied
								// into a spill base and stored with st8.
								if (isPredicate(source.getPhysicalRegisterIfAssigned())) {
									// First copy to a GP temp
									final MachineRegister prTemp = MachineRegister
											.makeTempUntyped();
									prTemp.assign(_spillBases[_spillIdx++ & 3]);
									LIRInstr prInst = IA64InstructionSet.make_mov_fr_prs(p0, prTemp);
									instrList.addLIRInstrBefore(prInst, inst);
									newInst = IA64InstructionSet.make_st8(p0, stkLoc, prTemp);
								} else {
									newInst = source.isFloatingPointTemp() ?
											(source.getType() == VMType.prim_double ?
													IA64InstructionSet.make_stfd(p0, stkLoc, source) :
													IA64InstructionSet.make_stfs(p0, stkLoc, source))
											: isEightByte(source) ?
											IA64InstructionSet.make_st8(p0, stkLoc, source)
											: IA64InstructionSet.make_st4(p0, stkLoc, source);
								}
								instrList.replace(storeProxy, newInst);
							}
							else if (inst instanceof LIRSpillLoadProxy) {
								LIRSpillLoadProxy loadProxy = (LIRSpillLoadProxy) inst;
								MachineRegister dest = loadProxy.dest();
								StackFrameLocation source = loadProxy.loc();
								if (MemoryLocation.bigEndian()
										&& !source.isComponent()
										&& dest.isFloatingPointTemp()
										&& !dest.isDoubleWordTemp()) {
									source = (StackFrameLocation) source.lowWord();
								}
								// resolve the stack location
								IA64MemoryLocation stkLoc = resolveStackLoc(source,
										inst, instrList);
								LIRInstr newInst;
								// Reloading a predicate loads 8 bytes and then writes back only
								// that predicate's bit with the mask 1 << code, e.g. 512 for p9.
								if (isPredicate(dest.getPhysicalRegisterIfAssigned())) {
									// First copy to a GP temp
									final MachineRegister prTemp = MachineRegister
											.makeTempUntyped();
									prTemp.assign(_spillBases[_spillIdx++ & 3]);
									LIRInstr prInst = IA64InstructionSet.make_ld8(p0, prTemp, stkLoc);
									instrList.addLIRInstrBefore(prInst, inst);
									// Now move value to predicate register
									int prCode = dest
											.getPhysicalRegisterIfAssigned()
											.regCode();
									MIRConstant prMask = MIRConstant
											.makeInt(1 << prCode);
									newInst = IA64InstructionSet.make_mov_to_prs(p0, prTemp, prMask);
								} else {
									newInst = dest.isFloatingPointTemp() ?
											(dest.getType() == VMType.prim_double ?
													IA64InstructionSet.make_ldfd(p0, dest, stkLoc) :
													IA64InstructionSet.make_ldfs(p0, dest, stkLoc))
											: isEightByte(dest) ?
											IA64InstructionSet.make_ld8(p0, dest, stkLoc) :
											IA64InstructionSet.make_ld4(p0, dest, stkLoc);
								}
								instrList.replace(loadProxy, newInst);
							}
							else if (inst instanceof MagicCalleeSaveTempRestoreInstr) {
								// Restores are inserted before the marker, which is then removed.
								restoreCalleeSaves(inst, instrList);
								// can remove it now
								instrList.remove(inst);
							}
							else if (inst instanceof LIRFrameCleanupProxy) {

								// Every exit restores callee-saves before its exit code.
								restoreCalleeSaves(inst, instrList);

								LIRFrameCleanupProxy frameCleanup = (LIRFrameCleanupProxy) inst;
								// Exception exit: restores b0, ar.pfs and sp from fp after the
								// marker, tagging sp's restore for unwind info. The branch through
								// b6 follows in visit(MIRExceptionDispatchInst).
								if (frameCleanup.isExceptionExit()) {

									LIRInstr lastInst = inst;

									// Restore the return branch register
									LIRInstr newInst = IA64InstructionSet.make_mov_to_br(p0, b0,
											b0Reg, MIRConstant.ICONST0);
									instrList.addLIRInstrAfter(newInst, lastInst);
									lastInst = newInst;

									// Restore the pfs
									newInst = IA64InstructionSet.make_mov_i_to_ar(p0, pfs, pfsReg);
									instrList.addLIRInstrAfter(newInst, lastInst);
									lastInst = newInst;

									// Restore sp from fp
									newInst = IA64InstructionSet.make_mov(p0, sp, fp);
									((IA64BaseLIRInstr) newInst)._unwind = 5;
									instrList.addLIRInstrAfter(newInst, lastInst);
									lastInst = newInst;

									// Remove the pseudoinstruction
									instrList.remove(inst);
								} else {
									// Normal return.

									boolean fpsp = needsfpsp
											|| (frameCleanup.isFastcall())
											|| _frame.frameSize() != 48;

									// A leaf's normal exit skips restoring b0, since its setup did
									// not save it, unless it is a fastcall.
									boolean leafCleanup = isLeaf
											&& !frameCleanup.isFastcall();

									LIRInstr lastInst = inst;
									MIRLabel ret = null;

									if (!leafCleanup) {
										MIRConstant btp_ret;
										if (frameCleanup.isFastcall()
												&& frameCleanup.isNoReturn()) {
											btp_ret = MIRConstant.ICONST0;
										} else {
											ret = new MIRLabel("return");
											btp_ret = makeBranchTarget(ret);
										}

										// Restore the return branch register.
										LIRInstr newInst = IA64InstructionSet.make_mov_to_br(p0, b0, b0Reg, btp_ret);
										instrList.addLIRInstrAfter(newInst, lastInst);
										lastInst = newInst;
									}

									// Restore the pfs
									LIRInstr newInst = IA64InstructionSet.make_mov_i_to_ar(p0, pfs, pfsReg);
									instrList.addLIRInstrAfter(newInst, lastInst);
									lastInst = newInst;

									// Pop the stack frame
									if (fpsp) {
										int frsize = _frame.frameSize();
										LIRRhs offset = MIRConstant.makeInt(frsize);
										int maxsize = 8192;
										if (frsize > maxsize) {
											if (CompilerOptions._currentOptions._debugLevel >= 1) {
												Debug.println("IA64CG: huge stack frame: size is " + frsize);
											}
											MachineRegister bigTemp = MachineRegister.makeTempUntyped();
											bigTemp.assign(_spillBases[_spillIdx++ & 3]);
											newInst = IA64InstructionSet.make_mov(p0, bigTemp, offset);
											instrList.addLIRInstrAfter(newInst, lastInst);
											lastInst = newInst;
											offset = bigTemp;
										}
										newInst = IA64InstructionSet.make_add(p0, sp, offset, sp);
										((IA64BaseLIRInstr) newInst)._unwind = 5;
										instrList.addLIRInstrAfter(newInst, lastInst);
										lastInst = newInst;
									}

									if (!frameCleanup.isFastcall()
											|| !frameCleanup.isNoReturn()) {

										// Final instruction
										newInst = IA64InstructionSet.make_br_ret_sptk_many(p0, b0);
										instrList.addLIRInstrAfter(newInst, lastInst);
										((IA64BaseLIRInstr) newInst)._unwind = 6;
										lastInst = newInst;
									}
									if (ret != null) {
										instrList.addCommentBefore(ret, newInst);
									}
									// And finally, we can take out the old pseudoinstruction.
									instrList.remove(inst);
								}
							}
							else if (inst instanceof LIRFrameSetupProxy) {
								LIRFrameSetupProxy setupProxy = (LIRFrameSetupProxy) inst;
								HashSet regsToSave = setupProxy.regsToSave();

								boolean fpsp;
								boolean leafSetup;

								if (setupProxy.isJavaMethod()) {
									fpsp = needsfpsp
											|| _frame.frameSize() != 48;
									leafSetup = isLeaf;

									addCalleeSaveLocs(regsToSave);

									if (!_frame.isFrozen()) {
										_frame.freezeStackFrame();
									}
								} else {
									fpsp = true;
									leafSetup = false;
									BitSet regSave = new BitSet(_regFileInfo.gpRegs());
									regSave.or(_regFileInfo.fpRegs());

									// Drop the registers that are saved already
									Iterator iter = regsToSave.iterator();
									while (iter.hasNext()) {
										MachineRegister reg = (MachineRegister) iter.next();
										int regNum = reg.uniqueRegNumber();
										regSave.clear(regNum);
									}

									_frame.reopenStackFrame();
									// Give each remaining caller-save register a spill slot and
									// track the highest incoming GP register.
									regSave.map(new BitSetIterator() {
										public boolean apply(int idx) {
											MachineRegister reg = MachineRegister.getTempByUniqueNumber(idx);

											if (reg.isCallerSave()) {
												StackFrameLocation spill = reg.isFloatingPointTemp() ?
														// fp
														new StackFrameLocation(
																MemoryLocation.
																		LOCTYPE_SPILL_LOC,
																_frame, true, 16)
														// gp
														: new StackFrameLocation(
														MemoryLocation.LOCTYPE_SPILL_LOC,
														_frame,
														false, 8);
												CalleeSavePair csp = new CalleeSavePair(
														reg, spill);
												_calleeSaves.addElement(csp);
											} else if (!reg.isCalleeSave()) {
												int incode = reg.regCode() - 32 + 1;

												_maxInGPReg = Math.max(_maxInGPReg, incode);
											}
											return true;
										}
									});
									_frame.freezeStackFrame();
								}

								//
								// Convert setup proxy instruction
								// to the IA64 setup instructions
								//
								MachineRegister hwmReg = lastAllocatedReg(regsToSave);
								if (!setupProxy.isJavaMethod()
										&& (hwmReg == null || hwmReg.regCode() < 32)) {
									hwmReg = IA64RegFileInfo.IA64Register._in7;
								}
								int hwmRegCode = hwmReg == null ? 0 :
										hwmReg.regCode();
								// non-leaf frames reserve two registers for ar.pfs and b0
								int allocRegs = leafSetup ? 0 : 2;
								int regCodeBase =
										(allocRegs
												+ (hwmRegCode < 32 ?
												32 + _maxInGPReg :
												hwmRegCode + 1));

								pfsReg = leafSetup ? IA64RegFileInfo.IA64Register._r18 :
										((IA64RegFileInfo) _regFileInfo)
												.getGPRByRegCode(regCodeBase - 2);
								b0Reg = leafSetup ?
										null :
										((IA64RegFileInfo) _regFileInfo)
												.getGPRByRegCode(regCodeBase - 1);

								CompilationContext._currentContext._oazlmr_regCodeBase = regCodeBase;

								int locs;
								int outs;
								int rots;

								locs = regCodeBase + (fpsp ? 1 : 0) - 32;
								outs = _maxOutputRegs;
								rots = 0;
								MIRConstant rotsInt = MIRConstant.makeInt(rots);
								MIRConstant locsInt = MIRConstant.makeInt(locs);
								MIRConstant frameInt = MIRConstant.makeInt(outs + locs);
								LIRInstr alloc =
										IA64InstructionSet.make_alloc(p0, pfsReg, locsInt,
												frameInt, rotsInt);
								instrList.addLIRInstrBefore(alloc, inst);
								((IA64BaseLIRInstr) alloc)._unwind = 1;

								if (fpsp) {
									LIRInstr mov = IA64InstructionSet.make_mov(p0, fp, sp);
									instrList.addLIRInstrBefore(mov, inst);
									((IA64BaseLIRInstr) mov)._unwind = 2;
									int frsize = _frame.frameSize();
									LIRRhs offset = MIRConstant
											.makeInt(-_frame.frameSize());
									int maxsize = 8192;
									if (frsize > maxsize) {
										if (CompilerOptions._currentOptions._debugLevel >= 1) {
											Debug.println("IA64CG: huge stack frame: size is " + frsize);
										}
										MachineRegister bigTemp = MachineRegister.makeTempUntyped();
										bigTemp.assign(_spillBases[_spillIdx++ & 3]);
										LIRInstr bigmov = IA64InstructionSet.make_mov(p0, bigTemp, offset);
										instrList.addLIRInstrBefore(bigmov, inst);
										offset = bigTemp;
									}
									LIRInstr add =
											IA64InstructionSet.make_add(p0, sp, offset, sp);
									instrList.addLIRInstrBefore(add, inst);
								}

								if (!leafSetup) {
									// Save the return branch register
									LIRInstr movbr =
											IA64InstructionSet.make_mov_fr_br(p0, b0Reg, b0);
									instrList.addLIRInstrBefore(movbr, inst);
									(
											(IA64BaseLIRInstr) movbr)._unwind = 3;
								}

								checkStack(inst, instrList);

								saveCalleeSaves(inst, instrList);

								// Remove the pseudoinstruction
								instrList.remove(inst);
							}
							else if (inst instanceof LIRStackLocationAddressProxy) {
								LIRStackLocationAddressProxy addressProxy = (LIRStackLocationAddressProxy) inst;
								final MachineRegister dest = addressProxy
										.dest();
								resolveStackLoc(
										addressProxy.loc(), inst,
										dest, instrList);
								instrList.remove(inst);
							}

						}

						//
						// Remove dead instructions from LIR:
						// no side effects, no memory def, and a single def which is
						// either unassigned or a move to the register it reads.
						//
						else if (!inst.mayHaveSideEffects()
								&& !inst.memoryReferenceDef()) {

							firstValueIter._value = -1;
							inst.defsBitSet().map(firstValueIter);
							MachineRegister def = (firstValueIter._value
									!= -1) ?
									MachineRegister.getTempByUniqueNumber(
											firstValueIter._value) :
									null;
							if (def != null) {
								MachineRegister physReg = def
										.getPhysicalRegisterIfAssigned();
								if (physReg == null
										|| (inst.isMove()
										&& (inst.moveSource()
										instanceof MachineRegister)
										&& ((MachineRegister) inst
										.moveSource())
										.regCode() == def.regCode())) {
									if (CompilerOptions._currentOptions._debugLevel >= 4) {
										Debug.println("IA64CG: eliding dead instruction " + inst);
									}
									instrList.remove(inst);
								}
							}
						}

					}
				}
			};

			entryBB.mapDFS(lambda);

		} // one past the highest in-register index holding a GP argument


        private void initCommonRegs(){

            _outRegs = new MachineRegister[] {
                IA64Register._out0,
                IA64Register._out1,
                IA64Register._out2,
                IA64Register._out3,
                IA64Register._out4,
                IA64Register._out5,
                IA64Register._out6,
                IA64Register._out7
            };

            _inRegs = new MachineRegister[] {
                IA64Register._in0,
                IA64Register._in1,
                IA64Register._in2,
                IA64Register._in3,
                IA64Register._in4,
                IA64Register._in5,
                IA64Register._in6,
                IA64Register._in7
            };

            _argFPRegs = new MachineRegister[] {
                IA64Register._f8,
                IA64Register._f9,
                IA64Register._f10,
                IA64Register._f11,
                IA64Register._f12,
                IA64Register._f13,
                IA64Register._f14,
                IA64Register._f15
            };

        };


        public boolean useByteJumpTableEntries() { return false; }

        public void adjustTableLoadSize(LIRInstr instr, int size) {
            IA64BaseLIRInstr ia64Inst = (IA64BaseLIRInstr) instr;

            if ( ia64Inst._encodingForm == 28 ) {
                // table load: pick the load width matching the entry size

                MemoryLocation op1 = (MemoryLocation) ia64Inst._op1._lirRhs;
                if (size == 4) {
                ia64Inst._mnemonic     = "ld4";
                ia64Inst._extended_opcode = 2;
                }
                else {
                ia64Inst._mnemonic     = "ld2";
                ia64Inst._extended_opcode = 1;
                }
            }
            else if (ia64Inst._encodingForm == 1) {
                if (size == 4)
                ia64Inst._op2._lirRhs = MIRConstant.ICONST2;
                else
                ia64Inst._op2._lirRhs = MIRConstant.ICONST1;
            } else {
                Debug.assert_(false, "adjustTableLoadSize botch");
            }
        }


        protected void saveStackFrame() {
            emit(LIRFrameSetupProxy.makeJavaMethod());
        }


        protected void restoreStackFrame() {
            emit(LIRFrameCleanupProxy.makeJavaMethod());
        }


        protected void saveIncomingArgs() {

        // Up to eight incoming args arrive in registers; the rest are
        // read from their frame-relative stack locations.


        MIRRegister[] argTemps = _method.incomingArgs();

        int argWordCount = argTemps.length;  // get word counts of args

        int argsInRegs = argWordCount <= 8 ? argWordCount : 8;

        // Build array of incoming machine register args.  Args beyond the
        // eighth get their stack location as spill home.

        MachineRegister[] m_args = new MachineRegister[argWordCount];

        for (int i = 0; i < argTemps.length; i++) {
            MIRRegister argTemp = argTemps[i];

            MachineRegister curr_m_arg = MachineRegister.makeTemp(argTemp);

            if (i >= 8) {
            StackFrameLocation spillHome = _frame.getInArgLocation(i - 8);
            curr_m_arg.setSpillHome(spillHome);
            }
            m_args[i] = curr_m_arg;
        }

        // in0-in2 are bound to the special temps.

        m_args[0].assign(_inRegs[0]);
        _ctxTemp = m_args[0];

        m_args[1].assign(_inRegs[1]);
        _prevFrameTemp = m_args[1];

        m_args[2].assign(_inRegs[2]);
        _jomActiveClassTemp = m_args[2];
        _maxInGPReg = 3;

        // Integer args are bound to their in registers,
        // floating point args are initialized from f[8..]

        int j = 0;
        for (int i = 3; i < argsInRegs; i++) {

            MachineRegister currArg = m_args[i];

             if (currArg.isFloatingPointTemp()) {

                 if (currArg.getType() == VMType.prim_double) {

                 MachineRegister tempInReg = MachineRegister.makeTempUntyped();
                 tempInReg.assign(_argFPRegs[j++]);
                 emit_g_dmove(currArg, tempInReg);
                }
                else {

                MachineRegister tempInReg = MachineRegister.makeTempUntyped();
                tempInReg.assign(_argFPRegs[j++]);
                emit_g_fmove(currArg, tempInReg);
                }
             }
             else {
                // Integer register case

                currArg.assign(_inRegs[i] );
                _maxInGPReg = i+1;
            }
        }

        // Load the rest of the arguments from the stack.

        for (int i = argsInRegs; i < argWordCount; i++) {
            MachineRegister currArg = m_args[i];
             StackFrameLocation spillHome = currArg.spillHome();
             if (!currArg.isFloatingPointTemp()) {
            // Integer register case

            if( IA64CodeGenerator.isEightByte(currArg) )
                emit_g_lmove(currArg, spillHome);
            else {
                if (MemoryLocation.bigEndian()) {
                StackFrameLocation iloc = (StackFrameLocation)spillHome.lowWord();
                emit_g_imove(currArg, iloc);
                }
                else
                emit_g_imove(currArg, spillHome);
            }
            }
            else if (currArg.isDoubleWordTemp()) {
                emit_g_dmove(currArg, spillHome);
            }
            else {
        if (MemoryLocation.bigEndian()) {
            StackFrameLocation floc = (StackFrameLocation)spillHome.lowWord();
            emit_g_fmove(currArg, floc);
        }
        else {
            emit_g_fmove(currArg, spillHome);
        }
            }
        }

        // Generate addr of throw fn for exception dispatch...
        initializeThrowOffsetTemp();

        }


        private void initializeThrowOffsetTemp() {
            BasicBlock dispatcherBlock = _method.getExceptionDispatcherBlock();
            if (dispatcherBlock != null) {
                MemoryLocation fnOffsetAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, getCtxReg(),
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * VMConstants.VMC_EOFNPTR_SIZE);

                _throwOffsetTemp = MachineRegister.makeTempUntyped();
                IA64InstructionSet.emit_add(p0, _throwOffsetTemp, fnOffsetAddr.offset(), fnOffsetAddr.register(), this);
            }
        }

        protected void emit_exception_throw(MachineRegister exceptionReg) {

            MachineRegister r29 = IA64Register._r29;
            MachineRegister r30 = IA64Register._r30;
            MachineRegister r31 = IA64Register._r31;

            MachineRegister ctxReg = getCtxReg();

                MachineRegister fptrTemp = MachineRegister.makeTempUntyped();

                Debug.assert_(_throwOffsetTemp != null, "throw temp botch");
                emit_g_pmove(fptrTemp, new MemoryLocation(_throwOffsetTemp, MIRConstant.ICONST0));

                MIRLabel dothrow = new MIRLabel("throw");

                BranchTargetProxy btp_throw = makeBranchTarget(dothrow);

                MachineRegister b6 =  IA64Register._b6;
                IA64InstructionSet.emit_mov_to_br(p0, b6, fptrTemp, btp_throw, this);
            // define args
            {
                StackFrameLocation javaFrameLoc = getJavaFrameLocation();

                BitSet exclusions = new BitSet();
                exclusions.set(r29.uniqueRegNumber());
                exclusions.set(r30.uniqueRegNumber());
                exclusions.set(r31.uniqueRegNumber());
                emit_magic_caller_save_temp_save(exclusions);

                emit_magic_use(new MachineRegister[] {_prevFrameTemp});
                emit(new LIRStackLocationAddressProxy(r31, javaFrameLoc));

                IA64InstructionSet.emit_mov(p0,r29, ctxReg, this);
                IA64InstructionSet.emit_mov(p0,r30, exceptionReg, this);

                add_comment(dothrow);

            }

            _doesCall = true;

            IA64InstructionSet.emit_br_call_sptk_many(p0, b0, b6, this);

            emit_magic_use(new MachineRegister[] {r29, r30, r31});
        }

        public Object visit(MIRExceptionDispatchInst inst) {

            MachineRegister r29 = IA64Register._r29;
            MachineRegister r30 = IA64Register._r30;
            MachineRegister r31 = IA64Register._r31;

            MachineRegister ctxReg = getCtxReg();

                MachineRegister fptrTemp = MachineRegister.makeTempUntyped();

                Debug.assert_(_throwOffsetTemp != null, "throw temp botch");
                emit_g_pmove(fptrTemp, new MemoryLocation(_throwOffsetTemp, MIRConstant.ICONST0));

                MIRLabel rethrow = new MIRLabel("rethrow");

                BranchTargetProxy btp_rethrow = makeBranchTarget(rethrow);

                MachineRegister b6 =  IA64Register._b6;
                IA64InstructionSet.emit_mov_to_br(p0, b6, fptrTemp, btp_rethrow, this);

            BitSet exclusions = new BitSet();
            exclusions.set(r29.uniqueRegNumber());
            exclusions.set(r30.uniqueRegNumber());
            exclusions.set(r31.uniqueRegNumber());
            emit_magic_caller_save_temp_restore(exclusions);

            emit_magic_def(r30);
            IA64InstructionSet.emit_mov(p0,r31, _prevFrameTemp, this);

            IA64InstructionSet.emit_mov(p0,r29, ctxReg, this);

            emit(LIRFrameCleanupProxy.makeExceptionExit());

            emit_magic_use(new MachineRegister[] {r29, r30, r31, b0});

            add_comment(rethrow);

            IA64BaseLIRInstr exit = (IA64BaseLIRInstr) IA64InstructionSet.make_br_cond_sptk_many(p0, b6);
            exit._unwind = 6;
            emit(exit);

            _doesCall = true;

            return null;
        }

        protected void emit_exception_jump_local(LIRRhs exc, BranchTargetProxy target) {

            // save caller-saved temps
            emit_magic_caller_save_temp_save();

            // transfer the exception
            if (exc != null) {

                emit_g_pmove(IA64Register._r29,exc);
            }

            IA64InstructionSet.emit_br_cond_sptk_many(p0,target, this);

        }

        protected void emit_catch_exception_sequence(MachineRegister exc_obj) {

            MachineRegister r30 = IA64Register._r30;

            emit_magic_def(r30);

            // restore all general temps
            emit_magic_caller_save_temp_restore();

            IA64InstructionSet.emit_mov(p0,exc_obj, r30, this);
            emit_magic_use(new MachineRegister[] {r30});
        }


        public Object visit(MIRJumpLink inst) {
            MachineRegister linkReg = ensureInMachineRegister(inst.linkTemp());
            LIRStickyLabel hereLab = new LIRStickyLabel("jump-link-ip");
            // offset from hereLab to the link target
            BranchTargetProxy hereToThere = makeBranchTarget(inst.linkTarget(), hereLab);
            LIRInstr movip = IA64InstructionSet.emit_movip(p0, linkReg, this);
            movip.setStickyLabel(hereLab);
            hereLab.setStickyInstr(movip);
            emit_g_padd(linkReg, hereToThere, linkReg);

            emit_g_goto(inst.jumpTarget());
            return null;
        }

        public Object visit(MIRReturn inst) {
            if (inst.isInlined())
                return null;
            MIRRhs mir_rv = inst.returnValue();
            if (mir_rv != null) {
                LIRRhs rv = ensureLIRRhs(mir_rv);
                MachineRegister temp_reg = MachineRegister.makeTemp(MIRRegister.makeTemp(mir_rv));

                boolean fpResult = mir_rv.isFloatingPoint();
                VMType resultType = mir_rv.getType();
                boolean fourByteIntResult = !fpResult &&
                                             !mir_rv.isConstant() &&
                                             !resultType.isReference() &&
                                             resultType != VMType.prim_long;

                temp_reg.assign(fpResult ? IA64RegFileInfo.IA64Register._f8 : IA64RegFileInfo.IA64Register._r8);
                if (fourByteIntResult) {
                    emit_g_i2l(temp_reg, rv);
                }
                else {
                    emit_typed_move(temp_reg, rv, resultType);
                }
                // keep the result register live up to the return
                emit_magic_use(new MachineRegister[] {temp_reg});
            }

            return null;
        }

        protected boolean needRuntimeStub(String name, int[] argTypes,
                                          int returnType, boolean isStatic, boolean isRuntime, boolean exceptionProtected) {
            if (exceptionProtected)
                return true;

            return false;
        }

        protected void emitRuntimeStub(String name, int[] argTypes, int returnType, boolean isStatic, boolean isRuntime, boolean exceptionProtected) {

            String cstName = name.concat("__cst__");
            BranchTargetProxy cstTarget = BranchTargetProxy.makeAbsoluteTarget(cstName);

            MachineRegister f8 = IA64Register._f8;
            MachineRegister r8 = IA64Register._r8;
            MachineRegister r9 = IA64Register._r9;

            MachineRegister r29 = IA64Register._r29;
            MachineRegister r30 = IA64Register._r30;
            MachineRegister r31 = IA64Register._r31;

            MachineRegister r32 = IA64Register._in0;
            MachineRegister r33 = IA64Register._in1;
            MachineRegister r34 = IA64Register._in2;
            MachineRegister r35 = IA64Register._in3;
            MachineRegister r36 = IA64Register._in4;
            MachineRegister r37 = IA64Register._in5;
            MachineRegister r38 = IA64Register._in6;
            MachineRegister r39 = IA64Register._in7;

            MachineRegister r40 = IA64Register._r40;

            MachineRegister out0 = IA64Register._out0;
            MachineRegister out1 = IA64Register._out1;
            MachineRegister out2 = IA64Register._out2;
            MachineRegister out3 = IA64Register._out3;
            MachineRegister out4 = IA64Register._out4;
            MachineRegister out5 = IA64Register._out5;
            MachineRegister out6 = IA64Register._out6;
            MachineRegister out7 = IA64Register._out7;

            MachineRegister p6 = IA64Register._p6;
            MachineRegister p7 = IA64Register._p7;

            CompilationContext._currentContext._oazlmr_regCodeBase = r40.regCode() - 1;

            IA64BaseLIRInstr instr = (IA64BaseLIRInstr)IA64InstructionSet.make_alloc(p0, r8, MIRConstant.ICONST8, MIRConstant.ICONST16, MIRConstant.ICONST0);
            instr._unwind = 1;
            emit(instr);

            IA64InstructionSet.emit_mov(p0,out0, r32, this);
            IA64InstructionSet.emit_mov(p0,out1, r33, this);

            IA64InstructionSet.emit_mov(p0,out2, r34, this);

            IA64InstructionSet.emit_mov(p0,out3, r35, this);
            IA64InstructionSet.emit_mov(p0,out4, r36, this);

            // save pfs in r34
            instr = (IA64BaseLIRInstr) IA64InstructionSet.make_mov(p0, r34, r8);
            instr._unwind = 1;
            emit(instr);

            // save the return branch register in r35
            instr = (IA64BaseLIRInstr) IA64InstructionSet.make_mov_fr_br(p0, r35, b0);
            instr._unwind = 3;
            emit(instr);

            IA64InstructionSet.emit_mov(p0,out5, r37, this);
            IA64InstructionSet.emit_mov(p0,out6, r38, this);
            IA64InstructionSet.emit_mov(p0,out7, r39, this);

            IA64InstructionSet.emit_br_call_sptk_many(p0, b0, cstTarget, this);

            MIRLabel ret = new MIRLabel("ret");

            BranchTargetProxy btp_ret = makeBranchTarget(ret);

            // if r9 is 0, return now (p6), otherwise dispatch the exception (p7)

            IA64InstructionSet.emit_cmp_eq(p0, p6, p7, MIRConstant.ICONST0, r9, this);

            // restore pfs, rp...

            IA64InstructionSet.emit_mov_to_br(p0,b0, r35, btp_ret, this);
            IA64InstructionSet.emit_mov_i_to_ar(p0,pfs, r34, this);

            if (returnType == 6)
                IA64InstructionSet.emit_setf_s(p0, f8, r8, this);
            else if (returnType == 7)
                IA64InstructionSet.emit_setf_d(p0, f8, r8, this);

            // use p7 to predicate the instrs...
            IA64InstructionSet.emit_mov(p7,r31, r33, this);
            IA64InstructionSet.emit_mov(p7,r29, r32, this);
            IA64InstructionSet.emit_mov(p7,r30, r9, this);

            // return normally
            add_comment(ret);
            IA64InstructionSet.emit_br_ret_sptk_many(p6,b0, this);

            MachineRegister b6 = IA64Register._b6;

            // use dispatch_exception routine to do the throw;
            // r32 holds the context, load the function pointer into r8

            MemoryLocation fnOffsetAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, r32,
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * VMConstants.VMC_EOFNPTR_SIZE);

            IA64InstructionSet.emit_add(p0, r8, fnOffsetAddr.offset(), r32, this);
            IA64InstructionSet.emit_ld8(p0, r8, new MemoryLocation(r8, 0L), this);

            MIRLabel exc = new MIRLabel("dispatch_exception");
            BranchTargetProxy btp_exc = makeBranchTarget(exc);
            // clobber b6
            IA64InstructionSet.emit_mov_to_br(p0,b6, r8, btp_exc, this);

            add_comment(exc);

        IA64InstructionSet.emit_br_cond_sptk(p0, b6, this);
         }

    protected void doCall(LIRRhs addr_, LIRRhs[] args, MachineRegister rv, boolean gcMapEntry) {
            emit_generic_call(addr_, args, rv, rv == null ? VMType.prim_void : rv.getType(), (BitSet)null, gcMapEntry);
        }

        protected void doCall(LIRRhs addr_, LIRRhs[] args, MachineRegister rv, BitSet physRegsExcludedFromCallerSave) {
            emit_generic_call(addr_, args, rv, rv == null ? VMType.prim_void : rv.getType(), physRegsExcludedFromCallerSave, true);
        }


        protected void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args) {
            emit_generic_call(fnptr, args, null, VMType.prim_void, (BitSet)null, true);
        }

        protected void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.prim_int, (BitSet)null, true);
        }

        protected void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.unspecified_reference_type, (BitSet)null, true);
        }

        protected void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.prim_float, (BitSet)null, true);
        }

        protected void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.prim_long, (BitSet)null, true);
        }

        protected void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
            emit_generic_call(fnptr, args, rv, VMType.prim_double, (BitSet)null, true);
        }

        protected void emit_generic_call(LIRRhs fnptr_,
                                         LIRRhs[] args,
                                         LIRRhs rv,
                                         VMType rvType,
                                         BitSet physRegsExcludedFromCallerSave,
                                         boolean gcMapEntry) {
            MachineRegister fptr = null;              /* target fn addr temp */

            MachineRegister rvReg = null;
            MemoryLocation rvMem = null;

            BitSet physRegExcludes = (physRegsExcludedFromCallerSave == null
                                      ? new BitSet()
                                      : physRegsExcludedFromCallerSave);

            int argWords = args.length;
            int numArgsOnStack = argWords-8; // args beyond the first 8 go on the stack
            int numArgsInRegs = (numArgsOnStack >= 0 ? 8 : argWords);
            int numHiddenArgs = (fnptr_.isMemory()
                                 && (((MemoryLocation) fnptr_).locationType()
                                     == MemoryLocation.LOCTYPE_EOFRPARRAY) ? 1 : 0);
            MachineRegister[] argInRegsTemps = new MachineRegister[numArgsInRegs+numHiddenArgs];
            MemoryLocation[] stackLocs = (numArgsOnStack > 0 ?
                                          _frame.getOutArgLocations(numArgsOnStack) : null);
            int maxOutGPReg = -1;

            if (rv instanceof MachineRegister) {
                rvReg = (MachineRegister) rv;
            } else {
                rvMem = (MemoryLocation) rv;
            }

            //  arg moves

            for (int i = 0, j = 0; i < argWords; i++) {
                LIRRhs arg = args[i];
                boolean isFP = false;
                boolean isDF = false;
                boolean isFourByteInt = false;
                if (arg.isRegister()) {
                    MachineRegister marg = (MachineRegister) arg;
                    if (marg.isFloatingPointTemp()) {
                        isFP = true;
                        if (marg.getType() == VMType.prim_double) {
                            isDF = true;
                        }
                    } else if (marg.isTemp()) {
                        VMType typ = marg.getType();
                        if ((typ == VMType.prim_int)     ||
                            (typ == VMType.prim_char)    ||
                            (typ == VMType.prim_short)   ||
                            (typ == VMType.prim_byte)    ||
                            (typ == VMType.prim_boolean)) {
                            isFourByteInt = true;
                        }
                    }
                } else {
                    MIRConstant marg = (MIRConstant) arg;
                    if (marg.isFloatingPoint()) {
                        isFP = true;
                        if (marg.getType() == VMType.prim_double) {
                            isDF = true;
                        }
                    }
                }
                LIRRhs dest;
                if (i >= 8) {
                    dest = stackLocs[i-8];
                    if (isFP && !isDF && MemoryLocation.bigEndian()) {
                        dest = dest.lowWord();
                    }
                } else {
                    if (isFP) {
                        MachineRegister tempOutReg = (isDF
                                                      ? MachineRegister.makeTempDouble()
                                                      : MachineRegister.makeTempFloat());
                        MachineRegister fpReg = _argFPRegs[j++];
                        tempOutReg.assign(fpReg);
                        dest = tempOutReg;
                        argInRegsTemps[i] = tempOutReg;
                    } else {
                        MachineRegister tempOutReg = MachineRegister.makeTempUntyped();
                        tempOutReg.assign(_outRegs[i]);
                        maxOutGPReg = i;
                        dest = tempOutReg;
                        argInRegsTemps[i] = tempOutReg;
                    }
                }

                if (!isFP) {
                    if (isFourByteInt) {
                        emit_g_i2l(dest,arg);
                    } else {
                        emit_g_lmove(dest,arg);
                    }
                } else {
                    if (isDF) {
                        emit_g_dmove(dest,arg);
                    } else {
                        emit_g_fmove(dest,arg);
                    }
                }
            }

            _maxOutputRegs = Math.max(_maxOutputRegs,maxOutGPReg+1);
            _doesCall = true;

            if (rvType != VMType.prim_void)
                if ((rvType == VMType.prim_float) || (rvType == VMType.prim_double))
                                            // insure rv reg not destroyed by saves,restores
                    physRegExcludes.set(IA64RegFileInfo.IA64Register._f8.uniqueRegNumber());
                else
                    physRegExcludes.set(IA64RegFileInfo.IA64Register._r8.uniqueRegNumber());

            emit_magic_caller_save_temp_save(rvReg,null,physRegExcludes);

            if (_prevFrameTemp != null)
                emit_magic_use(new MachineRegister[] {_prevFrameTemp});

            LIRRhs target;

            if (fnptr_.isConstant()) {
                Debug.assert_(fnptr_ instanceof BranchTargetProxy,
                                "cannot call to non-relocatable constant target");
                target = fnptr_;
            } else {
                if (fnptr_.isMemory()) {
                    MemoryLocation loc = (MemoryLocation) fnptr_;
                    fptr = MachineRegister.makeTempUntyped();

                    emit_g_pmove(fptr,loc);

                    if (loc.locationType() == MemoryLocation.LOCTYPE_EOFRPARRAY) {
                        MachineRegister hintReg = IA64RegFileInfo.IA64Register._r18;
                        MachineRegister r0 = IA64RegFileInfo.IA64Register._r0;
                        argInRegsTemps[numArgsInRegs] = hintReg;
                        if (loc.isIndexed()) {
                            Debug.assert_(loc.log2ScaleFactor()
                                          == VMConstants.VMC_EOREF_SIZE_LOG,
                                         "unknown invoker index scale factor");
                              IA64InstructionSet.emit_mov(p0,hintReg,loc.indexRegister(),this);
                        } else {
                              IA64InstructionSet.emit_mov(p0,
                                                          hintReg,
                                                          MIRConstant.
                                                          makeInt(loc.offset().intBits()
                                                              / VMConstants.VMC_EOREF_SIZE),
                                                          this);
                        }
                    } else if (loc.locationType() == MemoryLocation.LOCTYPE_EOCONTEXT
                               && loc.isIndexed()
                               && (loc.log2ScaleFactor()
                                   == VMConstants.VMC_EOREF_SIZE_LOG)
                               && (loc.offset().intBits()
                                   == (VMConstants.VMC_EOCONTEXT_OFF_RECORD_FNS
                                       - VMConstants.VMC_EOPTR_EOTAG_OTHERU))) {
                        // the loaded value points at the code address; load through it
                        MemoryLocation fcode =
                            new MemoryLocation(-1,fptr,0L);

                        emit_g_pmove(fptr,fcode);

                    }
                } else {
                    fptr = (MachineRegister) fnptr_;
                }

                MIRLabel call = new MIRLabel("call");
                BranchTargetProxy btp_call = makeBranchTarget(call);
                MachineRegister b6 = IA64RegFileInfo.IA64Register._b6;
                IA64InstructionSet.emit_mov_to_br(p0,b6,fptr,btp_call,this);
                add_comment(call);

                target = b6;
            }
            IA64InstructionSet.emit_br_call_sptk_many(p0,b0,target,this);
            emit_magic_use(argInRegsTemps);

            // move possible return value from register to temp
            switch(rvType.getJomTType()) {
            case 2:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 11: {
                // general register return value
                MachineRegister tempRv = MachineRegister.makeTempUntyped();
                tempRv.assign(IA64RegFileInfo.IA64Register._r8);
                emit_magic_def(tempRv);
                emit_g_lmove(rv, tempRv);
                break;
            }
            case 6:
            case 7: {
                // floating-point return value
                MachineRegister tempRv = MachineRegister.makeTempFloat();
                tempRv.assign(IA64RegFileInfo.IA64Register._f8);
                emit_magic_def(tempRv);
                emit_g_fmove(rv, tempRv);
                break;
            }
            case 12:
                // no return value
                break;
            default:
                Debug.assert_(false,"return-type botch");
                break;
            }

            emit_magic_caller_save_temp_restore(rvReg,null,physRegExcludes);

        }

  }

  protected static boolean isEightByte(MachineRegister arg) {
      if (! arg.isTemp())
          return true;
      else {
          VMType rtype = arg.getType();
          return (rtype.isReference()
                  || (rtype == VMType.prim_long)
                  || (rtype == VMType.prim_double));
      }

  }
}
