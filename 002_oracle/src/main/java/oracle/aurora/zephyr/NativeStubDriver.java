package oracle.aurora.zephyr;

import java.io.IOException;

import oracle.aurora.zephyr.backend.GenericNativeStubCodeGenerator;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMServices;

/**
 * Writes native stub assembly for a module set, using the default options and the minimal
 * supported CPU feature flags.
 */
public class NativeStubDriver
{
    static
    {
        // Ensure that we're installed as the JITCompiler if, and only if,
        // initialization works (otherwise, we'll probably crash the VM!)
        // (do this in a static initializer so it happens once)
        VMServices.ensureJITInitialized();
    }

    // entry point when running as the initial root.
    public static void run(String[] args)
    { 
        // Arguments 0 to 3 are read without a length check. main ensures there are at least five,
        // so a direct call with fewer throws ArrayIndexOutOfBoundsException.
        String kind = args[0];
        String asmFile = args[1];
        String istFile = args[2];
        String moduleSetName = args[3];
        PlatformFactory pfact = null;

        // choose a platform
        pfact = PlatformFactory.makePlatform();

        // select minimal options (don't do anything interesting)
        CompilerOptions._currentOptions = CompilerOptions.DEFAULT;
        // Level 1 passes the >= 1 check below, so the banner is always printed.
        CompilerOptions._currentOptions._debugLevel = 1;

        // use minimum CPU feature flags
        CompilationContext._cpuFeatureFlags = VMServices.getMinimalSupportedCPUFeatureFlags();

        if (pfact == null)
            {
                System.out.println("Unknown platform, aborting...");
                System.exit(1);
            }

        if (CompilerOptions._currentOptions._debugLevel >= 1)
            Debug.println(pfact.platformName() + " " +
                          kind + " " + moduleSetName +
                          " native stub generation");

        // Generate the stubs
        String[] nsArgs = new String[args.length - 4];

        // Every argument from index 4 onward is a description file. For example, 7 arguments give
        // an nsArgs of length 3, holding args[4] through args[6].
        System.arraycopy(args, 4, nsArgs, 0, args.length - 4);

        try { GenericNativeStubCodeGenerator.emitNativeStubs(pfact, asmFile, moduleSetName, istFile, nsArgs); }
        catch (IOException ioex)
            {
                // A write failure is reported, and the process exits with failure status.
                System.out.println("failed to write native stub files: " + ioex.getMessage());
                System.exit(1);
            }
    }

    private static void usage()
    {
        System.out.println("usage:");
        System.out.println("  javai NativeStubDriver <kind> <asm-path> <ist-file> <module-set-name> <desc-files>+");

        // exit with failure
        System.exit(1);
    }

    public static void main(String[] args)
    {
        // At least one description file is required beyond the four fixed arguments.
        if (args.length < 5)
            usage();

        run(args);
    }
}
