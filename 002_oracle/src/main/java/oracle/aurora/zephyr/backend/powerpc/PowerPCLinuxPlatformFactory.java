/*
 * Specializes the PowerPC platform factory for Linux by answering isLinux() with true and
 * supplying the Linux code generator.
 */
package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRMethod;

public class PowerPCLinuxPlatformFactory extends PowerPCPlatformFactory {

    public GenericCodeGenerator codeGenerator(MIRMethod method) {
        // Created only on the first call; later calls return it and ignore their method argument.
        if (_codeGen == null) {
            _codeGen = PowerPCCodeGenerator.PowerPCLinuxCodeGenerator.getInstance(method);
        }
        return _codeGen;
    }

    public boolean isLinux() {
        return true;
    }
}
