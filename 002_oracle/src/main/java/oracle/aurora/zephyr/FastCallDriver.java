package oracle.aurora.zephyr;

import java.io.IOException;

import oracle.aurora.zephyr.backend.GenericFastcallCodeGenerator;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMServices;

/**
 * Standalone entry point that writes the fastcall implementation and assembly files for the
 * detected platform, using the default options and the minimal supported CPU feature flags.
 */
public class FastCallDriver
{
    static
    {
        // Ensure that we're installed as the JITCompiler if, and only if,
        // initialization works (otherwise, we'll probably crash the VM!)
        // (do this in a static initializer so it happens once)
        VMServices.ensureJITInitialized();
    }

    // entry point when running as the initial root.
    public static void run(String implFile, String asmFile)
    { 
        PlatformFactory pfact = null;

        // choose a platform
        pfact = PlatformFactory.makePlatform();

        // select minimal options (don't do anything interesting)
        CompilerOptions._currentOptions = CompilerOptions.DEFAULT;
        // Level 2 passes the >= 1 check below, so the platform banner is always printed.
        CompilerOptions._currentOptions._debugLevel = 2;

        // use minimum CPU feature flags
        CompilationContext._cpuFeatureFlags = VMServices.getMinimalSupportedCPUFeatureFlags();

        // The options and feature flags are set before this check, but nothing uses them if the
        // platform is unknown, because the process exits with status 1.
        if (pfact == null)
            {
                System.out.println("Unknown platform, aborting...");
                System.exit(1);
            }

        if (CompilerOptions._currentOptions._debugLevel >= 1)
            Debug.println(pfact.platformName() + " fastcall generation");

        // Generate the fastcalls
        try { GenericFastcallCodeGenerator.emitFastcalls(pfact, implFile, asmFile); }
        catch (IOException ioex)
            {
                // A write failure is reported, and the process exits with status 1 so the exit
                // status shows the failure.
                System.out.println("failed to write fastcall files: " + ioex.getMessage());
                System.exit(1);
            }
    }

    private static void usage()
    {
        System.out.println("usage:");
        System.out.println("  java FastcallDriver <.c-path> <.s-path>");

        // exit with failure
        System.exit(1);
    }

    public static void main(String[] args)
    {
        // Fewer than two arguments exits through usage(). Arguments past the second are ignored.
        if (args.length < 2)
            usage();

        run(args[0], args[1]);
    }
}
