package oracle.aurora.zephyr.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Vector;

import oracle.aurora.util.Cons;
import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.SexpParser;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;

/** This class is used to emit the native stubs file. */

public class GenericNativeStubCodeGenerator extends GenericCodeGenerator {
  private GenericCodeGenerator _wrappedCodeGen;

  // type codes used only by runtime function signatures
  public static final int T_CTX = 13;
  public static final int T_EE = 14;
  public static final int T_FRAME = 15;
  public static final int T_PTR = 16;

  /**
   * Shares the converter, allocator, frame and register file info with cg; scheduling and all
   * assembler output are delegated to cg itself.
   */
  public GenericNativeStubCodeGenerator(GenericCodeGenerator cg) {
    // this code is not very happy
    // we're not supposed to be doing full code generation but what
    // we do need most things init'd, such as the frame, reg file, m2l converter, etc
    // For m2l converter we wrap the real one and just use it a little bit
    // For register allocation, etc, we just use the mock one given to get native stub code
    _m2lConverter = cg._m2lConverter;
    _regAlloc = cg._regAlloc;
    _frame = cg._frame;
    _regFileInfo = cg._regFileInfo;
    _wrappedCodeGen = cg;
  }

  /**
   * Reads the module-set file first, because the second stub file is filtered by the file names it
   * yields. Stubs keep file order.
   */
  private RuntimeCall[] parseStubs(String moduleSetName, String istFile, String[] stubFiles)
      throws IOException {
    ISTParser ip = new ISTParser(moduleSetName);
    FileInputStream fr = new FileInputStream(istFile);
    try {
      ip.parse(fr);
    } finally {
      fr.close();
    }
    ip.finish();
    Vector stubs = new Vector();
    for (int i = 0; i < stubFiles.length; i++) {
      // only the second stub file is filtered by the module set's file names
      NativeParser np = new NativeParser(i == 1? ip.fileNames(): null);
      String stubFile = stubFiles[i];
      fr = new FileInputStream(stubFile);
      try {
        np.parse(fr);
      } finally {
        fr.close();
      }
      np.finish();
      stubs.addAll(np.stubs());
    }
    RuntimeCall[] stubArray = new RuntimeCall[stubs.size()];
    return (RuntimeCall[])stubs.toArray(stubArray);
  }

  /**
   * One trampoline to emit: parsed natives have _isRuntime false and _exceptionProtected true;
   * runtime functions have _isStatic false.
   */
  static public class RuntimeCall {
    String _name;
    int[] _argTypes;
    int _returnType;
    boolean _isStatic;
    boolean _isRuntime;
    boolean _exceptionProtected;

    RuntimeCall(String name, int[] argTypes, int returnType, boolean isStatic,
	   boolean isRuntime, boolean exceptionProtected) {
      _name = name;
      _argTypes = argTypes;
      _returnType = returnType;
      _isStatic = isStatic;
      _isRuntime = isRuntime;
      _exceptionProtected = exceptionProtected;
    }
  }

  /** A helper utility for parsing the new ist1.0 file */
  class ISTParser extends SexpParser {
    Cons _fileNames = null;
    String _moduleSetName;
    int _count = 0;

    ISTParser(String moduleSetName) {
      _moduleSetName = moduleSetName;
    }

    /**
     * Only the second top-level statement is searched, and the first entry whose head equals the
     * module set name wins. With no match _fileNames stays null.
     */
    public void parseStatement(Cons sexp) {
      _count++;
      if (_count != 2) {
	  return;
      }
      for (; sexp != null; sexp = sexp.rest()) {
	Cons javaIstubNamesList = (Cons)sexp.first();
	String javaModuleHashSetName = (String)javaIstubNamesList.first();
	if (javaModuleHashSetName.equals(_moduleSetName)) {
	    // we found it
	    Cons fileNames = (Cons)javaIstubNamesList.third();
	    _fileNames = fileNames;
	    return;
	}
      }
    }

    public void finish() {}

    /**
     * Names are lowercased so the match is case-insensitive. A null _fileNames gives an empty set,
     * not null, so every native in the filtered file is dropped.
     */
    public HashSet fileNames() {
      HashSet ret = new HashSet();
      for (Cons files = _fileNames; files != null; files = files.rest()) {
        ret.add(((String)files.first()).toLowerCase());
      }
      return ret;
    }
  }

  /** This parser takes as input a single native control
      file and collects the native and runtime function stubs it describes. */
  class NativeParser extends SexpParser {
    Vector _stubs;
    HashSet _fileNames;

    NativeParser(HashSet fileNames) {
      _fileNames = fileNames;
      _stubs = new Vector();
    }

    Vector stubs() {
      return _stubs;
    }

    /**
     * The name must contain '-', or substring(0, -1) throws. Example: "foo-bar-baz" gives delim 3
     * and yields "foo8_bar_baz".
     */
    private String nativeName(String jon_name) {
      int delim = jon_name.indexOf('-');
      String c_string = jon_name.replace('-', '_');
      return jon_name.substring(0, delim)
	.concat("8")
	.concat(c_string.substring(delim));
    }

    private RuntimeCall parseGenericNative(Cons sexp) {
      String name = (String)sexp.first();
      String fileName = (String)sexp.second();
      // Runtime functions are never filtered; only natives are checked against the file set.
      if (_fileNames != null && !_fileNames.contains(fileName.toLowerCase())) {
        return null;
      }

      // Clauses may come in any order and a repeated one overrides the earlier. Without "args" or
      // "return", argTypes stays null and rtype -1.
      Cons clauses = sexp.rest().rest();
      boolean isStatic = false;
      int[] argTypes = null;
      int rtype = -1;
      for ( ; clauses != null; clauses = clauses.rest()) {
	Cons clause = (Cons)clauses.first();
	String cname = (String)clause.first();
	if (cname.equals("static?")) {
	  Boolean bvalue = (Boolean)clause.second();
	  isStatic = bvalue.booleanValue();
	} else if (cname.equals("args")) {
	  argTypes = parseNativeArgs(clause.rest());
	} else if (cname.equals("return")) {
	  String Cname = (String)clause.second();
	  rtype = nativeTypeCode(Cname);
	}
      }

      return new RuntimeCall(nativeName(name),
			     argTypes, rtype, isStatic, false, true);
    }

    /**
     * Expected form: (name returnType (argType ...) exceptionProtected?).
     */
    private RuntimeCall parseRuntimeCall(Cons sexp) {
      String name = (String)sexp.first();
      if (!(sexp.second() instanceof String)) {
	// Prints the offending form; the cast on the next line then throws.
	System.out.println("lost on " + sexp + " " + sexp.second());
      }
      int rtype = runtimeTypeCode((String)sexp.second());
      int[] argTypes = parseRuntimeArgs((Cons)sexp.third());
      boolean exceptionProtected = ((Boolean)sexp.fourth()).booleanValue();
      return new RuntimeCall(name, argTypes, rtype, false, true,
			     exceptionProtected);
    }

    /**
     * Unknown names fall back to 2, the same code runtimeTypeCode gives "obj". Codes here line up
     * with that table, e.g. "eosb4" and "int" both map to 10.
     */
    private int nativeTypeCode(String typeName) {
      if (typeName.equals("eoboolean")) { return 4; }
      else if (typeName.equals("eosb1")) { return 8; }
      else if (typeName.equals("eosb2")) { return 9; }
      else if (typeName.equals("eounitext")) { return 5; }
      else if (typeName.equals("eosb4")) { return 10; }
      else if (typeName.equals("eosb8")) { return 11; }
      else if (typeName.equals("eofloat")) { return 6; }
      else if (typeName.equals("eodouble")) { return 7; }
      else if (typeName.equals("void")) { return 12; }
      else return 2;
    }

    /**
     * Unknown names give -1 rather than an exception.
     */
    private int runtimeTypeCode(String typeName) {
      if (typeName.equals("ctx")) { return T_CTX; }
      else if (typeName.equals("ee")) { return T_EE; }
      else if (typeName.equals("frame")) { return T_FRAME; }
      else if (typeName.equals("ptr")) { return T_PTR; }
      else if (typeName.equals("obj")) { return 2; }
      else if (typeName.equals("byte")) { return 8; }
      else if (typeName.equals("short")) { return 9; }
      else if (typeName.equals("char")) { return 5; }
      else if (typeName.equals("int")) { return 10; }
      else if (typeName.equals("long")) { return 11; }
      else if (typeName.equals("float")) { return 6; }
      else if (typeName.equals("double")) { return 7; }
      else if (typeName.equals("void")) { return 12; }
      else return -1;
    }

    /**
     * Each argument is a (name type) pair; only the type is kept, in declaration order.
     */
    private int[] parseNativeArgs(Cons sexp) {
      int[] argTypes = new int[Cons.length(sexp)];
      int i = 0;

      for ( ; sexp != null; sexp = sexp.rest()) {
	Cons nameAndType = (Cons)sexp.first();
	String Cname = (String)nameAndType.second();
	argTypes[i++] = nativeTypeCode(Cname);
      }
      return argTypes;
    }

    private int[] parseRuntimeArgs(Cons sexp) {
      int[] argTypes = new int[Cons.length(sexp)];
      int i = 0;

      for ( ; sexp != null; sexp = sexp.rest()) {
	String typeName = (String)sexp.first();
	argTypes[i++] = runtimeTypeCode(typeName);
      }
      return argTypes;
    }

    /**
     * Statements with any other head are ignored.
     */
    public void parseStatement(Cons sexp) {
      Object first = sexp.first();
      if (first.equals("process-object-reps")) {
        // nothing
      } else if (first.equals("define-java-native")) {
	RuntimeCall gnative = parseGenericNative(sexp.rest());
	if (gnative != null) {
	  _stubs.addElement(gnative);
	}
      } else if (first.equals("define-runtime-function")) {
	RuntimeCall rfn = parseRuntimeCall(sexp.rest());
	_stubs.addElement(rfn);
      }
    }

    public void finish() {
      // nothing to do
    }
  }

  // target looked up reflectively by dummyMethod()
  private static void dummyMethodImpl() {}

  /**
   * Entry and exit are linked in both directions by hand; no code is generated from the method
   * itself.
   */
  private static MIRMethod dummyMethod() {
    BasicBlock entryBlock = BasicBlock.makeSynthetic();
    BasicBlock exitBlock = BasicBlock.makeSynthetic();
    entryBlock.addSuccessor(exitBlock);
    exitBlock.addPredecessorNoSSA(entryBlock);

    // we need this dummy method!
    Method rMeth = null;
    VMMethod dummy = null;
    try {
       // Renaming or removing dummyMethodImpl breaks this lookup; after a failed assert, dummy
       // stays null.
       rMeth = GenericNativeStubCodeGenerator.class.getDeclaredMethod("dummyMethodImpl");
      dummy = VMServices.getVMMethod(rMeth);
    } catch (NoSuchMethodException nsme) {
      Debug.assert_(false, "failed to load dummyMethodImpl");
   }

    // just punt
    MIRMethod meth = new MIRMethod(entryBlock, exitBlock, new MIRRegister[0], null,
				   null, null, ExceptionHandler._noHandlers);
    meth.setVMMethod(dummy);

    return meth;
  }

  /**
   * + binds tighter than ^, so this is (h0 + 1) ^ h1 and depends on order. Example: h0 0, h1 5
   * gives 1 ^ 5 = 4.
   */
  private static int combineHashes(int h0, int h1) {
    return h0 + 1 ^ h1;
  }

  /** This method accepts a list of native control files
      'stubFiles' - for java native methods and runtime functions
      'istFile' - lists the files belonging to each module set
      'moduleSetName' - name of module set for the runtime elements
      and uses them to generate asm trampoline code in
      the file asmFileName */
  public static void emitNativeStubs(PlatformFactory pfact, String asmFileName,
				     String moduleSetName,
				     String istFile, String[] stubFiles)
      throws IOException {
    // This first generator only parses, asks needRuntimeStub and writes the file header and
    // trailer.
    CompilationContext.newContext(null, pfact, 5);

    // we want an empty, throw away code buffer - not used for platform-specific stuff
    MIRMethod meth = dummyMethod();
    GenericNativeStubCodeGenerator dummyCodeGen = new GenericNativeStubCodeGenerator(pfact.codeGenerator(meth));

    RuntimeCall[] stubs =
       dummyCodeGen.parseStubs(moduleSetName, istFile, stubFiles);

    File outFile = new File(asmFileName);
    PrintStream impl_pw = new PrintStream(new FileOutputStream(outFile));
    try {

    String baseName = outFile.getName();
    int hash = 0;
    String funcStr = "Trampolines to system native methods and runtime functions";
    dummyCodeGen.emitAsmFileHeader(impl_pw, baseName, funcStr);

    for (int i = 0; i < stubs.length; i++) {
      RuntimeCall stub = stubs[i];
      // we only want the new JCG framework to use already handwritten assembler if possible
      if (dummyCodeGen._m2lConverter.needRuntimeStub(stub._name, stub._argTypes,
		stub._returnType, stub._isStatic, stub._isRuntime, stub._exceptionProtected)) {

	// for the dummy code gen, set up a real m2l converter and do some initialization
        // we do not use the converted code generator from above as the state for it is more complex
	try {
          // Each emitted stub gets a fresh platform, context and method so no converter state
          // carries from one stub to the next.
          PlatformFactory dupFact = PlatformFactory.makePlatform();
          CompilationContext.newContext(null, dupFact, 5);
          meth = dummyMethod();
          GenericNativeStubCodeGenerator codeGen = new GenericNativeStubCodeGenerator(dupFact.codeGenerator(meth));

          // this is the important part of process-specific init in the m2l converted codegen
          codeGen._m2lConverter._instrList = new LIRInstrList();
          codeGen._m2lConverter.emitRuntimeStub(stub._name, stub._argTypes,
              stub._returnType, stub._isStatic, stub._isRuntime, stub._exceptionProtected);

          meth.getEntryBlock().setLIR(codeGen._m2lConverter._instrList);
          // The exit block gets an empty list so it contributes no instructions.
          meth.getExitBlock().setLIR(new LIRInstrList());

          // Blank line separates consecutive stubs in the output.
          impl_pw.println();

          codeGen.generateCode();

          codeGen.emitAsmStubHeader(impl_pw, stub._name);
          // Each stub's hash is folded in stub order.
          hash = combineHashes(hash, codeGen.emitAssembler(impl_pw));
          codeGen.emitAsmStubTrailer(impl_pw, stub._name);
          CompilationContext.popContext();
        } catch (Throwable e) {
          throw e;
        }
      }
    }

    dummyCodeGen.emitAsmFileTrailer(impl_pw, baseName);
    } finally {
      impl_pw.close();
    }

    CompilationContext.popContext();
  }  // emitNativeStubs



  // wrappers

  // don't do the ordinary version -- no real function, etc
  public GeneratedCodeBundle generateCode() {
    // Order matters: the frame is frozen and proxies fixed before flattening, and branch target
    // proxies are resolved only after scheduling. Register allocation and peepholing are skipped.
    if (CompilerOptions._currentOptions._debugLevel >= 5) {
      Debug.println(_m2lConverter._instrList.debugToStringAll());
    }

    _m2lConverter.freezeStackFrame();
    _m2lConverter.fixProxies();
    _m2lConverter.flattenLIR();

    // just schedule the code -- the reg alloc & peepholing are skipped, etc
    GenericCodeGenContext cgctx = _m2lConverter._cgctx;
    scheduleCode(cgctx);

    _m2lConverter.resolveBranchTargetProxies();

    // Callers must not use the result.
    return null; // it doesn't matter - it's not going to be used
  }

  protected int compactPage(GenericCodeGenContext cgctx,
                            Vector pageBlocks,
                            int oldSize) {
    return _wrappedCodeGen.compactPage(cgctx, pageBlocks, oldSize);
  }

  protected LIRInstrList scheduleBlocks(GenericCodeGenContext cgctx) {
    return _wrappedCodeGen.scheduleBlocks(cgctx);
  }

  protected void scheduleCode(GenericCodeGenContext cgctx) {
      _wrappedCodeGen.scheduleCode(cgctx);
  }

  public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr) {
    _wrappedCodeGen.emitAsmFileHeader(pw, filename, funcStr);
  }

  public void emitAsmFileTrailer(PrintStream pw, String filename) {
    _wrappedCodeGen.emitAsmFileTrailer(pw, filename);
  }

  public void emitAsmStubHeader(PrintStream pw, String function) {
    _wrappedCodeGen.emitAsmFunctionHeader(pw, function, true);
  }

  public void emitAsmStubTrailer(PrintStream pw, String function) {
    _wrappedCodeGen.emitAsmFunctionTrailer(pw, function, true);
  }

  public int emitAssembler(PrintStream pw) {
    return _wrappedCodeGen.emitAssembler(pw);
  }

  public int emitAssembler(PrintStream pw, Object o) {
      return _wrappedCodeGen.emitAssembler(pw, o);
  }

  public boolean supportsAssembler() {
      return _wrappedCodeGen.supportsAssembler();
  }

}
