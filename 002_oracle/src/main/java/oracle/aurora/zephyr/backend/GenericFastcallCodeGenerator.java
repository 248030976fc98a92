/*
 * Writes one output file of platform-specific fastcall routines. emitFastcalls first sets up a
 * throwaway context and dummy method, only to read the converter's fastcall lambdas, names and
 * indices. For each lambda it then sets up a fresh platform, context and dummy method. The lambda
 * fills the entry block's LIR, generateCode schedules it, and the result is written between a
 * function header and trailer. The wrapper shares the platform generator's converter, allocator,
 * frame and register info and forwards scheduling and most emission to it. After the loop it
 * appends index, count, pointer and hash symbols and the file trailer.
 */
package oracle.aurora.zephyr.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;

public class GenericFastcallCodeGenerator extends GenericCodeGenerator {
  /**
   * Platform generator that receives every delegated scheduling and emission call.
   */
  private GenericCodeGenerator _wrappedCodeGen;

  /**
   * Shares the wrapped generator's objects rather than building new ones, so lambdas applied to
   * _m2lConverter and the delegated scheduling work on the same state.
   */
  public GenericFastcallCodeGenerator(GenericCodeGenerator cg) {
    _m2lConverter = cg._m2lConverter;
    _regAlloc = cg._regAlloc;
    _frame = cg._frame;
    _regFileInfo = cg._regFileInfo;
    _wrappedCodeGen = cg;
  }

  private static void dummyMethodImpl() {
    // Does nothing
  }

  /**
   * Builds a minimal method: a synthetic entry block linked to an exit block, no parameters and no
   * handlers, backed by the VM method for dummyMethodImpl. If the reflective lookup fails, the
   * assert fires and the VM method stays null.
   */
  private static MIRMethod dummyMethod() {
    BasicBlock entryBlock = BasicBlock.makeSynthetic();
    BasicBlock exitBlock = BasicBlock.makeSynthetic();
    entryBlock.addSuccessor(exitBlock);
    exitBlock.addPredecessorNoSSA(entryBlock);
    Method rMeth = null;
    VMMethod dummy = null;
    try {
      rMeth = GenericFastcallCodeGenerator.class.getDeclaredMethod("dummyMethodImpl");
      dummy = VMServices.getVMMethod(rMeth);
    } catch (NoSuchMethodException nsme) {
      Debug.assert_(false, "failed to load dummyMethodImpl");
    }
    MIRMethod meth = new MIRMethod(entryBlock, exitBlock, new MIRRegister[0], null, null, null,
                                   ExceptionHandler._noHandlers);
    meth.setVMMethod(dummy);
    return meth;
  }

  /**
   * Addition binds tighter than XOR, so this is (h0 + 1) ^ h1; for example h0 = 0 and h1 = 5 give
   * 1 ^ 5 = 4. Each step folds in the previous hash, so the result depends on fastcall order.
   */
  private static int combineHashes(int h0, int h1) {
    return h0 + 1 ^ h1;
  }

  public static void emitFastcalls(PlatformFactory pfact, String implFileName, String asmFileName)
      throws IOException {
    CompilationContext.newContext(null, pfact, 5);

    MIRMethod meth = dummyMethod();
    GenericFastcallCodeGenerator dummyCodeGen =
        new GenericFastcallCodeGenerator(pfact.codeGenerator(meth));

    Lambda.BooleanLambda[] lambdas =
        dummyCodeGen._m2lConverter.fastcallLambdas();
    String[] fastcallLambdaNames = dummyCodeGen._m2lConverter.fastcallLambdaNames();
    String[] fastcallNames = dummyCodeGen._m2lConverter.fastcallNames();
    int[] fastcallFCIndices = dummyCodeGen._m2lConverter.fastcallFCIndices();

    // Assembler-capable platforms write to asmFileName and others to implFileName; both go through
    // the same emit calls below.
    String outName = dummyCodeGen.supportsAssembler() ? asmFileName : implFileName;
    File asmFile = new File(outName);
    PrintStream impl_pw = new PrintStream(new FileOutputStream(asmFile));
    try {
    String baseName = asmFile.getName();
    int hash = 0;

    String funcStr = "Platform-specific fastcalls";

    dummyCodeGen.emitAsmFileHeader(impl_pw, baseName, funcStr);

    for (int i = 0; i < lambdas.length; i++) {
      Lambda.BooleanLambda lambda = lambdas[i];

      try {
        // Each fastcall is generated in a fresh platform and compilation context.
        pfact = PlatformFactory.makePlatform();
        CompilationContext.newContext(null, pfact, 5);

        meth = dummyMethod();
        GenericFastcallCodeGenerator codeGen = new GenericFastcallCodeGenerator(pfact.codeGenerator(meth));

        // The lambda appends this fastcall's instructions to the converter's _instrList.
        lambda.apply(codeGen._m2lConverter);

        // Only the entry block carries code and the exit block gets an empty list, so scheduling
        // sees just this fastcall.
        meth.getEntryBlock().setLIR(codeGen._m2lConverter._instrList);
        meth.getExitBlock().setLIR(new LIRInstrList());

        impl_pw.println();

        codeGen.generateCode();
        codeGen.emitAsmFCHeader(impl_pw, "sjoezfc_" + fastcallLambdaNames[i]);
        // emitAssembler's return value is folded into the running hash emitted as
        // sjoezfc_impl_hash.
        hash = combineHashes(hash, codeGen.emitAssembler(impl_pw));
        codeGen.emitAsmFCTrailer(impl_pw, "sjoezfc_" + fastcallLambdaNames[i]);
      } finally {
        // Pops the per-fastcall context even if generation throws, leaving the outer context on
        // top.
        CompilationContext.popContext();
      }
    }

    // These tables come from the first, throwaway converter; the count written next is the index
    // array's length.
    dummyCodeGen.emitAsmUb4Array(impl_pw, "sjoezfc_implemented_indices", fastcallFCIndices, true);
    dummyCodeGen.emitAsmUb4(impl_pw, "sjoezfc_num_implemented", fastcallFCIndices.length, true);
    dummyCodeGen.emitAsmImpldFCPtrs(impl_pw, "sjoezfc_implemented_fcptrs", fastcallNames);
    dummyCodeGen.emitAsmUb4(impl_pw, "sjoezfc_impl_hash", hash, true);
    dummyCodeGen.emitAsmFileTrailer(impl_pw, baseName);
    } finally {
      impl_pw.close();
    }

    CompilationContext.popContext();
  }

  /**
   * Freezes the frame, fixes proxies, flattens the LIR, schedules through the wrapped generator
   * and then resolves branch target proxies. Level-5 debugging dumps the LIR first. It returns
   * null instead of a bundle, so output comes from a later emitAssembler call.
   */
  public GenericCodeGenerator.GeneratedCodeBundle generateCode() {

    if (CompilerOptions._currentOptions._debugLevel >= 5)
      Debug.println(_m2lConverter._instrList.debugToStringAll());

    _m2lConverter.freezeStackFrame();
    _m2lConverter.fixProxies();
    _m2lConverter.flattenLIR();

    GenericCodeGenerator.GenericCodeGenContext cgctx = _m2lConverter._cgctx;
    scheduleCode(cgctx);
    _m2lConverter.resolveBranchTargetProxies();

    return null;
  }

  protected int compactPage(GenericCodeGenerator.GenericCodeGenContext cgctx, Vector pageBlocks, int oldSize) {
    return _wrappedCodeGen.compactPage(cgctx, pageBlocks, oldSize);
  }

  protected LIRInstrList scheduleBlocks(GenericCodeGenerator.GenericCodeGenContext cgctx) {
    return _wrappedCodeGen.scheduleBlocks(cgctx);
  }

  protected void scheduleCode(GenericCodeGenerator.GenericCodeGenContext cgctx) {
    _wrappedCodeGen.scheduleCode(cgctx);
  }

  public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr) {
    _wrappedCodeGen.emitAsmFileHeader(pw, filename, funcStr);
  }

  /**
   * Uses the superclass header, unlike emitAsmFileHeader, which uses the wrapped generator's.
   */
  public void emitHdrFileHeader(PrintStream pw, String filename, String funcStr) {
    super.emitAsmFileHeader(pw, filename, funcStr);
  }

  public void emitAsmFileTrailer(PrintStream pw, String filename) {
    _wrappedCodeGen.emitAsmFileTrailer(pw, filename);
  }

  /**
   * Fastcalls use the wrapped generator's function header and trailer with the flag set to false.
   */
  public void emitAsmFCHeader(PrintStream pw, String function) {
    _wrappedCodeGen.emitAsmFunctionHeader(pw, function, false);
  }

  public void emitAsmFCTrailer(PrintStream pw, String function) {
    _wrappedCodeGen.emitAsmFunctionTrailer(pw, function, false);
  }

  /**
   * Adds the same sjoezfc_ prefix used for the emitted function labels, so the pointer array names
   * those symbols.
   */
  public void emitAsmImpldFCPtrs(PrintStream pw, String symname, String[] fcNames) {
    String[] names = new String[fcNames.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = "sjoezfc_" + fcNames[i];
    }
    _wrappedCodeGen.emitAsmFnptrArray(pw, symname, names, true);
  }

  public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global) {
    _wrappedCodeGen.emitAsmUb4Array(pw, symname, values, global);
  }

  public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global) {
    _wrappedCodeGen.emitAsmUb4(pw, symname, value, global);
  }

  public int emitAssembler(PrintStream pw) {
    return _wrappedCodeGen.emitAssembler(pw);
  }

  public boolean supportsAssembler() {
    return _wrappedCodeGen.supportsAssembler();
  }
}
