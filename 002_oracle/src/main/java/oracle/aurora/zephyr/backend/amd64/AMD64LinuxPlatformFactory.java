package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRMethod;

public class AMD64LinuxPlatformFactory extends AMD64PlatformFactory {
    // If custom code is used for the code generator for Linux,
    // override here

    /** Returns a code generator for this platform. */
    public GenericCodeGenerator codeGenerator(MIRMethod method) {
        // The generator is built from the first method passed; later calls return it whatever
        // method they give.
        if (_codeGen == null) {
            _codeGen = AMD64CodeGenerator.AMD64LinuxCodeGenerator.getInstance(method);
        }
        return _codeGen;
    }

    public boolean isLinux() {
        return true;
    }
}
