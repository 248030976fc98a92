package oracle.aurora.zephyr;

import java.lang.reflect.Method;

import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.vm.VMServices;

/**
 * Hands all of its arguments to a static main on the platform's base LIR instruction class, which
 * writes the relocation code.
 */
public class RelocationCodeDriver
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
        PlatformFactory pfact = null;

        // choose a platform
        pfact = PlatformFactory.makePlatform();

        if (pfact == null)
            {
                System.out.println("Unknown platform, aborting...");
                System.exit(1);
            }

        // The class depends on the platform, so its main is found by reflection.
        Class cl = pfact.baseLIRInstrClass();

        try
            {
                // invoke the backend's main()
                Method methMain = cl.getMethod("main", new Class[] { String[].class });

                // The receiver is null because main is static. The args array is passed as a
                // single argument.
                methMain.invoke(null, new Object[] { args });
            }
        catch (Exception e)
            {
                System.out.println("failed to write relocation code; " + e);
                e.printStackTrace();
                // A missing main, an access failure, or an exception thrown inside main all end
                // here, and the process exits with status 1.
                System.exit(1);
            }
    }

    private static void usage()
    {
        System.out.println("usage:");
        System.out.println("  javai RelocationCodeDriver <filepath>");

        // exit with failure
        System.exit(1);
    }

    public static void main(String[] args)
    {
        // Only one argument is required. Every argument is passed on unchanged.
        if (args.length < 1)
            usage();

        run(args);
    }
}
