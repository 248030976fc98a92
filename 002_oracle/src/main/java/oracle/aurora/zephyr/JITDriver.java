package oracle.aurora.zephyr;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import oracle.aurora.zephyr.analysis.OptimizationDriver;
import oracle.aurora.zephyr.analysis.OptimizationOptions;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.bytecode.ByteCodeToMIR;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.JITCompileException;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;

/**
 * Compiles a single method from bytecode through MIR and LIR to native code and installs the
 * result. Each compile runs inside its own pushed CompilationContext.
 */
public final class JITDriver
{
    static
    {
        // Ensure that we're installed as the JITCompiler if, and only if,
        // initialization works (otherwise, we'll probably crash the VM!)
        // (do this in a static initializer so it happens once)
        VMServices.ensureJITInitialized();

        // get CPU feature flags/type from hardware
        CompilationContext._cpuFeatureFlags_real =
            VMServices.getCurrentCPUFeatureFlags();
        CompilationContext._cpuType =
            VMServices.getCurrentCPU();
    }

    // compile a method at top-level: must get a top-level-compile.
    public static void jitMethod(VMMethod vmMethod)
    {
        // Target 5 runs the full pipeline, including code generation. Targets of 4 or below stop
        // after MIR optimization.
        jitMethod(vmMethod, 5);
    }
    public static void jitMethod(Constructor rCtor)
    {
        VMMethod vmMethod = VMServices.getVMMethod(rCtor);
        
        // A method that shouldCompile rejects is skipped silently. The VMMethod overload above
        // does not make this check.
        if (!VMServices.shouldCompile(vmMethod))
            return;
        
        jitMethod(vmMethod, 5);
    }
    public static void jitMethod(Method rMethod)
    {
        VMMethod vmMethod = VMServices.getVMMethod(rMethod);
        
        if (!VMServices.shouldCompile(vmMethod))
            return;

        jitMethod(vmMethod, 5);
    }

    // compile for inlining at current point in IR.  We may recurse
    // down through this point to this function.  Compile failures are
    // reported and swallowed here.
    public static void compileForInlining(VMMethod vmMethod)
    {
        try
        {
            // A method that is already compiled gets target 4. Its MIR is built and optimized, but
            // no new code is written and it is not marked compiled again.
            jitMethod(vmMethod,
                      vmMethod.isCompiled()
                       ? 4
                       : 5);
        }
        catch (JITCompileException jce)
        {
            // Only JITCompileException is absorbed here, so a failed inlining compile does not
            // abort the caller's compile. Other throwables reach Debug.assert_ inside jitMethod.
            Debug.println("caught " + jce + " during recursive compile");
            jce.printStackTrace();
        }
    }

    /**
     * Compile/re-compile the given VMMethod to native code
     * @param vmMethod the VMMethod to compile
     * @param compileTarget the requested compile target, which can suppress
     * compilation, and/or prevent inlining at the toplevel of this method.
     */
    private static void jitMethod(VMMethod vmMethod,
                                  int compileTarget)
        throws JITCompileException
    {
        // this is the throwable that must be rethrown (if applicable)
        Throwable rethrow = null;
        // These are declared outside the try so the finally block can tell whether a context was
        // pushed.
        PlatformFactory pfact = null;
        // context we get into.
        CompilationContext context = null;
        
        try
        {
            // choose a platform
            pfact = PlatformFactory.makePlatform();

            Debug.assert_(pfact != null,
                          "Unknown platform backend");
            
            // push a new compilation context
            context = CompilationContext.newContext(vmMethod,
                                                    pfact,
                                                    compileTarget);

            // Exclusion is thrown rather than returned, so it goes through the same cleanup and
            // rethrow path as any other failure.
            if (context._options.isExcluded(vmMethod))
            {
                Debug.println("Excluding compile of " + vmMethod);
                throw new JITCompileException("Method " + vmMethod +
                                              " excluded from compilation");
            }
            
            CompilerOptions opts = CompilerOptions._currentOptions;
            
            // convert to MIR
            ByteCodeToMIR translator = new ByteCodeToMIR();
            
            if (opts._debugLevel >= 1)
            {
                Debug.println("Beginning " + pfact.platformName() +
                        " compile of " + vmMethod);
                // The CPU line is printed only when the type or the real feature flags are
                // nonzero.
                if (CompilationContext._cpuType != 0 ||
                        CompilationContext._cpuFeatureFlags_real != 0)
                    Debug.println("CPU type: " + CompilationContext._cpuType +
                                  ", CPU features: 0x" +
                            Long.toHexString(
                                CompilationContext._cpuFeatureFlags_real));
            }

            byte[] code = null;

            
            if (opts._debugLevel >= 1)
                Debug.println("Bytecode to MIR translation...");
            
            // do the work
            final MIRMethod meth = translator.translateMethod(vmMethod);


            // Unfactoring runs inside the lambda so the MIR can be printed before and after it, as
            // the two options request.
            Debug.printMIRBeforeAfter(meth,
                                      "Unfactoring",
                                      opts._debugPrintMIRBeforeUnfactor,
                                      opts._debugPrintMIRAfterUnfactor,
                                      new Lambda.BooleanLambda()
                                      {
                                          public boolean apply(Object o)
                                          {
                                              meth.unfactor();
                                              return true;
                                          }
                                      }
                                      );

            // Before optimization the CFG is checked only at assert level 1 or higher. The check
            // after optimization always runs.
            if (opts._assertLevel >= 1)
                meth.paranoidVerifyCFG();

            // optimize
            if (opts._debugLevel >= 1)
                Debug.println("MIR Optimization...");

            OSDTransformation osdTransform = pfact.osdTransformer();

            OptimizationDriver.optimizeMethod(meth, new OptimizationOptions(),
                                              osdTransform);
            meth.paranoidVerifyCFG();
            
            // An early return still runs the finally block, so the context is popped and the LIR
            // state is reset.
            if (context._compileTarget <= 4)
            {
                return;
            }

            // A platform may supply no OSD transformer. When it does, the transform runs only for
            // full compiles, after optimization and before LIR generation.
            if (osdTransform != null)
                osdTransform.transform(meth);

            // generate code
            if (opts._debugLevel >= 1)
                Debug.println("MIR to LIR translation...");

            // convert to LIR and generate machine code
            GenericCodeGenerator.GeneratedCodeBundle gcb =
                pfact.codeGenerator(meth).generateCode();
            
            if (opts._debugLevel >= 1)
                Debug.println("Write generated code...");

            // write back to caller
            VMServices.writeGeneratedCodeBundle(vmMethod, gcb);
            // The method is marked compiled only after its code bundle is written.
            // compileForInlining reads this flag to choose target 4.
            vmMethod.setCompiled();
            
            if (opts._debugLevel >= 1)
                Debug.println("Finished compiling " + vmMethod);
        }
        catch (Throwable e)
        {
            // remember that we need to throw this
            rethrow = e;
            
            // fall through below to do the rethrow
        }
        finally
        {
            // backup from any partially compiled trees
            if (CompilationContext.isCurrentTopContext())
                LIRInstrList.reset();

            // If makePlatform or the platform assert failed, no context was pushed, so nothing is
            // popped.
            if (context != null)
            {
                CompilationContext.popContext();
            }
        }

        // Every throwable was held back until cleanup finished. It is dealt with only now.
        if (rethrow != null)
        {
            // A JITCompileException goes to the caller unchanged. Any other throwable is passed to
            // Debug.assert_ together with its message.
            if (rethrow instanceof JITCompileException)
            {
                throw (JITCompileException)rethrow;
            }
            else
            {
                Debug.assert_(false,
                              rethrow.getMessage(),
                              rethrow);
            }
        }
    }
}
