/*
 * Specializes the PowerPC platform factory for AIX by answering isAIX() with true and supplying
 * the AIX code generator.
 */
package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRMethod;

public class PowerPCAIXPlatformFactory extends PowerPCPlatformFactory {

    public GenericCodeGenerator codeGenerator(MIRMethod method) {
        // Created only on the first call; later calls return it and ignore their method argument.
        if (_codeGen == null) {
            _codeGen = PowerPCCodeGenerator.PowerPCAIXCodeGenerator.getInstance(method);
        }
        return _codeGen;
    }

    public boolean isAIX() {
        return true;
    }
}
