package oracle.aurora.zephyr.backend.platgen;

import java.util.HashMap;
import java.util.Vector;

/**
 * A {@code RegisterFile} holds a set of {@code RegisterDef} objects, each of which
 * defines a single, statically-defined register as well as sets of register,
 * named by special strings.
 */
public class RegisterFile {

    public static final String
    CALLER_SAVED_REGISTERS_REGSET_NAME = "*caller-saved-regs*";

    public static final String
    CALLER_SAVED_REGISTERS_BITSET_NAME = "MachineRegister._callerSaveRegsMask";

    /**
     * The actual registers.
     */
    public Vector _regs = new Vector();

    /**
     * Type of data objects that can be stored in this register file.
     */
    public static final int
    T_CLASS = 2,
    T_BOOLEAN = 4,
    T_CHAR = 5,
    T_FLOAT = 6,
    T_DOUBLE = 7,
    T_BYTE = 8,
    T_SHORT = 9,
    T_INT = 10,
    T_LONG = 11
    ;

    /**
     * One past the largest type code (T_LONG = 11), so the per-type arrays can be indexed directly
     * by T_ codes.
     */
    public static final int
    T_MAX = 12
    ;

    public static final int
    TEMP_CLASS_SINGLE_WORD         = 0,
    TEMP_CLASS_DOUBLE_WORD_ONE_REG = 1,
    TEMP_CLASS_DOUBLE_WORD_TWO_REGS= 2;

    /**
     * The storage needed within the backend for values of the various
     * Java data types.
     */
    public int[]   _storageClasses;

    /**
     * The storage alignment needed within the backend for values of
     * the various Java data types.
     */
    public int[]   _alignments;

    /**
     * An array that contains the order that general purpose registers
     * should be allocated by default in leaf procedures that span
     * procedure call sites,
     * or null if
     * spanning registers should not be allocated in leaf procedures
     * by default.
     */
    public int[]   _spansCallsiteOrder = null;

    /**
     * An array that contains the order that general purpose registers
     * should be allocated by default in non-leaf procedures
     * that do not span procedure call sites or null if no order is
     * known.
     */
    public int[]   _doesntSpanCallsiteOrder_nonleaf = null;

    /**
     * An array that contains the order that general purpose registers
     * should be allocated by default in leaf procedures
     * that do not span procedure call sites or null if no order
     * is known.
     */
    public int[]   _doesntSpanCallsiteOrder_leaf = null;

    public HashMap _synonyms;

    public boolean _getGPRByRegCode = false;

    public int _gpDelay = 0;
    public int _fpDelay = 0;

    public RegisterDef[] toArray() {
        // The typed argument makes toArray return a real RegisterDef[], so the cast succeeds. A
        // non-RegisterDef element in _regs fails with ArrayStoreException.
        Object[] arr = _regs.toArray(new RegisterDef[_regs.size()]);
        return (RegisterDef[])arr;
    }

    /**
     * Slots 0, 1 and 3 match no T_ code. They keep the default 0, which reads as
     * TEMP_CLASS_SINGLE_WORD with alignment 0.
     */
    RegisterFile() {
        _storageClasses = new int[T_MAX];
        _alignments = new int[T_MAX];

        _storageClasses[T_CLASS] = TEMP_CLASS_SINGLE_WORD;
        _storageClasses[T_BOOLEAN] = TEMP_CLASS_SINGLE_WORD;
        _storageClasses[T_CHAR] = TEMP_CLASS_SINGLE_WORD;
        _storageClasses[T_FLOAT] = TEMP_CLASS_SINGLE_WORD;
        // Only double and long take two registers. Every other type fits one word.
        _storageClasses[T_DOUBLE] = TEMP_CLASS_DOUBLE_WORD_TWO_REGS;
        _storageClasses[T_LONG] = TEMP_CLASS_DOUBLE_WORD_TWO_REGS;
        _storageClasses[T_BYTE] = TEMP_CLASS_SINGLE_WORD;
        _storageClasses[T_SHORT] = TEMP_CLASS_SINGLE_WORD;
        _storageClasses[T_INT ] = TEMP_CLASS_SINGLE_WORD;

        // Every alignment is a power of two. T_CLASS uses 4, the same as int.
        _alignments[T_CLASS]  = 4;
        _alignments[T_BOOLEAN]= 1;
        _alignments[T_CHAR]   = 2;
        _alignments[T_FLOAT]  = 4;
        _alignments[T_DOUBLE] = 8;
        _alignments[T_LONG]   = 8;
        _alignments[T_BYTE]   = 1;
        _alignments[T_SHORT]  = 2;
        _alignments[T_INT]    = 4;
    }


    public static final int
    REGISTER_CONVENTION_CLASS_AUTOMATIC   = 0,
    REGISTER_CONVENTION_CLASS_CALLEE_SAVE = 1,
    REGISTER_CONVENTION_CLASS_CALLER_SAVE = 2,
    REGISTER_CONVENTION__NUM_CLASSES      = 3
    ;

    /**
     * The match is exact and case-sensitive. A null str throws NullPointerException, and any other
     * string throws MalformedPlatformException.
     */
    public static int parseRegisterConventionClass(String str) {
        if(str.equals("automatic")) {
            return REGISTER_CONVENTION_CLASS_AUTOMATIC;
        }

        if(str.equals("callee-save")) {
            return REGISTER_CONVENTION_CLASS_CALLEE_SAVE;
        }

        if(str.equals("caller-save")) {
            return REGISTER_CONVENTION_CLASS_CALLER_SAVE;
        }

        throw new MalformedPlatformException("Unknown register convention class" + str);
    }
}
