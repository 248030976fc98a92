/*
 * Command-line entry that generates callback routines for the current platform and writes them
 * through GenericCallbackCodeGenerator to the path given as the sole argument. Before generating,
 * it sets the global compiler options to the defaults at debug level 2 and the CPU feature flags
 * to the minimal supported set. It exits with status 1 on an unknown platform, a write failure or
 * a missing argument.
 */
package oracle.aurora.zephyr;

import java.io.IOException;

import oracle.aurora.zephyr.backend.GenericCallbackCodeGenerator;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMServices;

/**
 * Drives creation of callback routines.
 */
public class CallbackDriver {

    /**
     * Runs once when the class loads, so the JIT is initialized before run or main executes.
     */
    static
    {
	oracle.aurora.zephyr.vm.VMServices.ensureJITInitialized();
    }

    /**
     * Generate callback routines for the current platform
     */
    public static void run(String asmFile) {
        PlatformFactory pfact = null;
	pfact = PlatformFactory.makePlatform();
        CompilerOptions._currentOptions = CompilerOptions.DEFAULT;
        CompilerOptions._currentOptions._debugLevel = 2;
	CompilationContext._cpuFeatureFlags = VMServices.getMinimalSupportedCPUFeatureFlags();

        if (pfact == null) {
            System.out.println("Unknown platform, aborting...");
            System.exit(1);
        }

        // The debug level was set to 2 just above, so this banner always prints.
        if (CompilerOptions._currentOptions._debugLevel >= 1) {
            Debug.println(pfact.platformName() +
			  " callback generation");
        }

        try {
            GenericCallbackCodeGenerator.emitCallbacks(pfact, asmFile);
        }
        catch (IOException ioex) {
            System.out.println("failed to write callback files: " + ioex.getMessage());
            System.exit(1);
        }
    }

    private static void usage() {
        System.out.println("usage:");
        System.out.println("  javai CallbackDriver <path>");
        System.exit(1);
    }

    public static void main(String[] args) {

        // Check for presence of required arguments: must specify an output path
	if (args.length < 1)
	{
            // usage exits the process, so args[0] is never read when no argument is given.
            usage();
	}
        run(args[0]);
    }

}
