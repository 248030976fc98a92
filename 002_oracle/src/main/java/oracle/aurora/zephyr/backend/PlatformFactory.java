package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.backend.amd64.AMD64LinuxPlatformFactory;
import oracle.aurora.zephyr.backend.amd64.AMD64WinPlatformFactory;
import oracle.aurora.zephyr.backend.hppa.HppaPlatformFactory;
import oracle.aurora.zephyr.backend.ia64.IA64HPUXPlatformFactory;
import oracle.aurora.zephyr.backend.ia64.IA64LinuxPlatformFactory;
import oracle.aurora.zephyr.backend.ia64.IA64WinPlatformFactory;
import oracle.aurora.zephyr.backend.powerpc.PowerPCAIXPlatformFactory;
import oracle.aurora.zephyr.backend.powerpc.PowerPCLinuxPlatformFactory;
import oracle.aurora.zephyr.backend.sparc64.Sparc64PlatformFactory;
import oracle.aurora.zephyr.backend.x86.X86PlatformFactory;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Abstract factory for the backend pieces of one architecture and OS; makePlatform picks the
 * subclass from system properties.
 */
public abstract class PlatformFactory {
    /** Determines the OS transformation for the given platform. */
    public abstract OSDTransformation osdTransformer();

    /** Returns a string describing this platform. */
    public abstract String platformName();
    
    /** Returns a code generator for this platform. */
    public abstract GenericCodeGenerator codeGenerator(MIRMethod method);

    /** Returns register file information for this platform. */
    public abstract GenericRegFileInfo regFileInfo();

    /** Returns a register allocator for this platform. */
    public abstract GenericRegisterAllocator registerAllocator(MIRMethod method);

    /** Returns a stack frame for this platform and method. */
    public abstract GenericFrame frame(MIRMethod meth);

    public abstract Class baseLIRInstrClass();
    

    /** Returns the platform factory corresponding to the current platform. */
    public static PlatformFactory makePlatform() {
        // Selection goes by os.arch first, then by os.name inside the per-architecture helpers.
        // Unrecognized values yield null, so callers must check.
        String arch = System.getProperty("os.arch");
        /* Check whether we are running on a 32-bit or 64-bit architecture.
         * Since we can have combinations, we use VMConstants.VMC_EOREF_SIZE.
         */
        boolean is32Bit = (VMConstants.VMC_EOREF_SIZE == 4);
        // Only a 64-bit SPARC backend exists; the assertion rejects 4-byte references.
        if (arch.equals("sparc")) {
            Debug.assert_(!is32Bit, "32-bit sparc backend not supported");
            return makeSparc64();
        }
        if (arch.equals("ia64")) {
            return makeIA64();
        }
        if (arch.equals("ppc") || arch.equals("ppc64")) {
            return makePowerPC();
        }
        // With 4-byte references (VMC_EOREF_SIZE 4), an x86_64 or amd64 host still gets the 32-bit
        // x86 backend.
        if (arch.equals("x86_64") || arch.equals("amd64")) {
            if (is32Bit) {
                return makeX86();
            } else {
                return makeAMD64();
            }
        }
        if (arch.equals("x86") || arch.equals("i386") || arch.equals("i486")
                || arch.equals("i586") || arch.equals("i686")) {
            return makeX86();
        }
        // Both spellings of the PA-RISC architecture name are accepted.
        if (arch.equals ("PA_RISC") || arch.equals("PA-RISC")) {
            return makeHppa();
        }
        /* else */ return null;
    }

    /** Instantiates a SPARC-64 platform factory. */
    protected static PlatformFactory makeSparc64() {
        return new Sparc64PlatformFactory();
    }

    /** Instantiates an x86-32 platform factory. */
    protected static PlatformFactory makeX86() {
        return new X86PlatformFactory();
    }

    /** Instantiates an ia64 platform factory. */
    protected static PlatformFactory makeIA64() {
        String os_name = System.getProperty("os.name");
        // The length check keeps substring(0, 7) from throwing on names shorter than seven
        // characters; any name starting with Windows matches. Other OS names return null.
        return (os_name.equals("Linux") ? new IA64LinuxPlatformFactory() :
                os_name.equals("HP-UX") ? new IA64HPUXPlatformFactory() :
                ((os_name.length() >= 7) &&
                 (os_name.substring(0, 7).equals("Windows")))
                ? new IA64WinPlatformFactory() : null);
    }

    /** Instantiates an AMD64/x86-64 platform factory. */
    protected static PlatformFactory makeAMD64() {
        String os_name = System.getProperty("os.name");
        // Same Windows prefix test as makeIA64; only Linux and Windows names are recognized,
        // anything else returns null.
        return (os_name.equals("Linux") ? new AMD64LinuxPlatformFactory() :
                ((os_name.length() >= 7) &&
                 (os_name.substring(0, 7).equals("Windows")))
                ? new AMD64WinPlatformFactory() : null);
    }

    /** Instantiates a PowerPC platform factory. */
    protected static PlatformFactory makePowerPC() {
        String os_name = System.getProperty("os.name");
        // Both capitalizations of Linux match; names other than these and AIX give null.
        return (os_name.equals("Linux") || os_name.equals("linux")
                ? new PowerPCLinuxPlatformFactory() :
                os_name.equals("AIX") ? new PowerPCAIXPlatformFactory() :
                null);
    }

    /** Instantiates an HPPA platform factory. */
    protected static PlatformFactory makeHppa() {
        return new HppaPlatformFactory();
    }



    /*
     * Field definitions and implementations================================
     */
    protected GenericCodeGenerator _codeGen;
    /**
     * These caches are filled lazily by subclasses, one object per factory for its whole life.
     */
    protected GenericLinearScanAllocator _regAlloc;
    protected GenericFrame _frame;
    protected GenericRegFileInfo _regFileInfo;
}
