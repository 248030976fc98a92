package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRMethod;

public class AMD64WinPlatformFactory extends AMD64PlatformFactory {
    // If custom code is used for the code generator for Windows,
    // override here

    /** Returns a code generator for this platform. */
    public GenericCodeGenerator codeGenerator(MIRMethod method) {
      // Built from the first method passed and returned for every later call.
      if (_codeGen == null) {
        _codeGen = AMD64CodeGenerator.AMD64WinCodeGenerator.getInstance(method);
      }
      return _codeGen;
    }

    /** Determines whether we are running on a Windows platform */
    public boolean isWindows() {
      // Overrides the base false; isLinux stays false.
      return true;
    }
}
