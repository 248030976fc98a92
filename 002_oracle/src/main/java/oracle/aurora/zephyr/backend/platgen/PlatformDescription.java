/*
 * Holds the parsed description of one target platform, which generators read through its public
 * fields: names, CPU features, frame, instruction set, registers and options.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.util.HashSet;
import java.util.Vector;

public class PlatformDescription {
    public String    _platName;
    public String    _platPrefix;
    public String _optimizerClassName;

    // Extra comment lines at the top of the callback file
    public String _callbackComment = "";

    // Features of the CPU.
    public HashSet   _cpuFeatures;

    public FrameDef  _frameDef;

    public InstructionSet _instrSet;
    public GenericInstruction[] _genericGInstrs;
    public GenericInstruction[] _platformGInstrs;
    public GenericFastcall[]    _genericFastcalls;
    public GenericFastcall[]    _platformFastcalls;
    public GenericCallback[]    _platformCallbacks;

    public RegisterFile        _regFile;
    public RegisterDef[]       _registers;

    public Vector _options;

    /**
     * Turns an option name into a predicate call, so "fastMath" becomes "isFastMath()"; an empty
     * name throws StringIndexOutOfBoundsException from charAt(0).
     */
    public static String optionPredicate(String option) {
      return "is" + Character.toString(Character.toUpperCase(option.charAt(0))) + option.substring(1) + "()";
    }

    public RegisterDef[] registers() {
        return _registers;
    }

    public String platformName() {
        return _platName;
    }
}
