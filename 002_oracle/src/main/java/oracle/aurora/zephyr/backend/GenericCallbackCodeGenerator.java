/*
 * Generates the interpreter callback routines as one assembler file by reusing the normal backend
 * on a fake method. emitCallbacks gets a platform code generator and reads the list of callback
 * lambdas, with their names and comments, from its MIR-to-LIR converter. For each lambda it sets
 * up a fresh platform, compilation context and dummy method, and the lambda fills the converter's
 * LIR. That LIR becomes the entry block, is lowered by generateCode and is printed between a
 * function header and trailer. This class wraps a real code generator and shares its converter,
 * register allocator, frame and register file info. Scheduling and emission calls are passed on to
 * the wrapped generator.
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

/** Helper class for machine-dependent interpreter callback
    routines. */

public class GenericCallbackCodeGenerator
  extends GenericCodeGenerator
{
  public GenericCallbackCodeGenerator(GenericCodeGenerator cg)
  {
    // These are references to the wrapped generator's own objects. Work done through this
    // wrapper's converter is the same LIR the delegated scheduling sees.
    _m2lConverter  = cg._m2lConverter;
    _regAlloc      = cg._regAlloc;
    _frame         = cg._frame;
    _regFileInfo   = cg._regFileInfo;
    _wrappedCodeGen = cg;
  }

  private static void dummyMethodImpl()
  {
  }

  private static MIRMethod dummyMethod()
  {
    // Builds the smallest method graph the backend accepts: an entry block linked to an exit block
    // in both directions.
    BasicBlock entryBlock = BasicBlock.makeSynthetic();
    BasicBlock exitBlock  = BasicBlock.makeSynthetic();
    entryBlock.addSuccessor(exitBlock);
    exitBlock.addPredecessorNoSSA(entryBlock);

    Method rMeth = null;
    VMMethod dummy = null;
    try
    {
      // The lookup is by exact name with no parameter types, so renaming dummyMethodImpl or giving
      // it parameters breaks this.
      rMeth = GenericCallbackCodeGenerator.class.getDeclaredMethod("dummyMethodImpl");
      dummy = VMServices.getVMMethod(rMeth);
    }
    catch (NoSuchMethodException nsme)
    {
      Debug.assert_(false, "failed to load dummyMethodImpl");
    }

    // It has no parameters and no exception handlers.
    MIRMethod meth = new MIRMethod(entryBlock, exitBlock,
                                   new MIRRegister[0],
                                   null, null, null, ExceptionHandler._noHandlers);
    meth.setVMMethod(dummy);

    return meth;
  }

  private static int combineHashes(int h0, int h1)
  {
    // Combines two hash values
    return h0+1 ^ h1;
  }

  public static void emitCallbacks(PlatformFactory pfact, String asmFileName) throws IOException
  {
    // Set up a Dummy compilation context to work with machine_specific code routines.
    CompilationContext.newContext(null, pfact, 5);
    MIRMethod          meth    = dummyMethod();
    // This first generator only supplies the callback list, the names and comments, and the file
    // header and trailer. Each callback gets its own generator below.
    GenericCallbackCodeGenerator dummyCodeGen = new GenericCallbackCodeGenerator(pfact.codeGenerator(meth));
    Lambda.BooleanLambda[] lambdas   = dummyCodeGen._m2lConverter.callbackLambdas();
    
    // The early return happens before the output file is opened, so no file is created when there
    // are no callbacks.
    if (lambdas.length == 0) return; // Nothing to do
    
    // Names and comments are indexed by the same i as the lambdas, so both arrays need at least as
    // many elements.
    String[]  callbackNames = dummyCodeGen._m2lConverter.callbackNames();
    String[]  callbackComments = dummyCodeGen._m2lConverter.callbackComments();
    File      outFile = new File(asmFileName);

    PrintStream impl_pw = new PrintStream(new FileOutputStream(outFile));
    try
    {
    String baseName = outFile.getName();    

    int        hash       = 0;
    String     funcStr    = "Platform-specific interpreter callback functions";
    
    dummyCodeGen.emitAsmFileHeader(impl_pw, baseName, funcStr);

    // Emit preamble
    dummyCodeGen.emitAssembler(impl_pw, dummyCodeGen._m2lConverter.callbackHeaderComment());

    for (int i=0; i<lambdas.length; ++i)
    {
      Lambda.BooleanLambda lambda = lambdas[i];
      // A new platform and context for each callback keeps state from one callback out of the
      // next. Each context is popped at the end of the iteration.
      pfact     = PlatformFactory.makePlatform();
      CompilationContext.newContext(null, pfact, 5);
      meth      = dummyMethod();

      GenericCallbackCodeGenerator codeGen = new GenericCallbackCodeGenerator(pfact.codeGenerator(meth));
      lambda.apply(codeGen._m2lConverter);
      
      // Set up dummy method so we can re-use existing backend machinery.
      meth.getEntryBlock().setLIR(codeGen._m2lConverter._instrList);
      // The exit block gets an empty list rather than none, so the backend sees LIR on both
      // blocks.
      meth.getExitBlock().setLIR(new LIRInstrList());

      // Emit a comment on this callback
      impl_pw.println();
      codeGen.emitAssembler(impl_pw, callbackComments[i]);

      // Translate LIR into machine code
      codeGen.generateCode();
      
      codeGen.emitAsmCBHeader(impl_pw, callbackNames[i]);
      hash = combineHashes(hash, codeGen.emitAssembler(impl_pw));
      codeGen.emitAsmCBTrailer(impl_pw, callbackNames[i]);
      CompilationContext.popContext();
    }

    dummyCodeGen.emitAsmFileTrailer(impl_pw, baseName);
    // This pops the context opened at the start of the method.
    CompilationContext.popContext();
    }
    finally
    {
      // The file is closed even if generation throws.
      impl_pw.close();
    }
  }
  
  @Override
  public GeneratedCodeBundle generateCode()
  {
    // The order matters here. The frame is frozen before the LIR is transformed, and proxies are
    // removed and the LIR flattened before scheduling. Branch targets are resolved only once
    // instructions are in their final order.
    if (CompilerOptions._currentOptions._debugLevel >= 5)
      Debug.println(_m2lConverter._instrList.debugToStringAll());

    // Freeze the stack frame before transforming the LIR
    _m2lConverter.freezeStackFrame();

    // Eliminate SSA proxy instructions
    _m2lConverter.fixProxies();
    // Flatten LIR
    _m2lConverter.flattenLIR();
    // LIR has already been flattened
    GenericCodeGenContext cgctx = _m2lConverter._cgctx;
    // Schedule code by sequentializing the remaining instructions
    scheduleCode(cgctx);
    // Resolve branch targets
    _m2lConverter.resolveBranchTargetProxies();
    // No code bundle is produced. The result is printed by emitAssembler instead, and
    // emitCallbacks ignores this return value.
    return null;
  }

  @Override
  protected int compactPage(GenericCodeGenContext cgctx, Vector pageBlocks, int oldSize)
  {
    // Like the overrides below, this passes the call to the wrapped platform generator, which
    // works on the shared converter state.
    return _wrappedCodeGen.compactPage(cgctx, pageBlocks, oldSize);
  }

  @Override
  protected LIRInstrList scheduleBlocks(GenericCodeGenContext cgctx)
  {
    return _wrappedCodeGen.scheduleBlocks(cgctx);
  }

  @Override
  protected void scheduleCode(GenericCodeGenContext cgctx)
  {
    _wrappedCodeGen.scheduleCode(cgctx);
  }

  @Override
  public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr)
  {
    _wrappedCodeGen.emitAsmFileHeader(pw, filename, funcStr);
  }

  @Override
  public void emitAsmFileTrailer(PrintStream impl_pw, String baseName)
  {
     _wrappedCodeGen.emitAsmFileTrailer(impl_pw, baseName);
  }

  public void emitAsmCBHeader(PrintStream pw, String function)
  {
    // The callback name is the function label.
    _wrappedCodeGen.emitAsmFunctionHeader(pw, function, true);
  }

  public void emitAsmCBTrailer(PrintStream pw, String function)
  {
    _wrappedCodeGen.emitAsmFunctionTrailer(pw, function, true);
  }

  @Override
  public int emitAssembler(PrintStream pw)
  {
    return _wrappedCodeGen.emitAssembler(pw);
  }

  @Override
  public int emitAssembler(PrintStream pw, Object ass)
  {
    return _wrappedCodeGen.emitAssembler(pw, ass);
  }

  @Override
  public boolean supportsAssembler()
  {
    return _wrappedCodeGen.supportsAssembler();
  }

  /** Wrap an actual platform code generator so we can operate on it. */
  private GenericCodeGenerator _wrappedCodeGen;
}
