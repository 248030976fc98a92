package oracle.aurora.zephyr;

/**
 * TYPE_* values are single bits, so categories can be OR'ed into a mask; 0x40 is not used.
 * JOM_ACC_SYNCHRONIZED and JOM_ACC_SUPER share 0x0020, so the meaning depends on whether a class
 * or a method carries it.
 */
public interface Constants {

    /** Categories of types in the bytecode */
    int TYPE_INT =                0x000001;
    int TYPE_BOOLEAN =            0x000002;
    int TYPE_CHAR =               0x000004;
    int TYPE_DOUBLE =             0x000008;
    int TYPE_LONG =               0x000010;
    int TYPE_FLOAT =              0x000020;
    int TYPE_SHORT =              0x000080;
    int TYPE_BYTE =               0x000100;
    int TYPE_REFERENCE =          0x000200;
    int TYPE_RETURN_ADDRESS =     0x000400;
    int TYPE_CONST_POOL_VALUE =   0x000800;

    /** a bunch of constants
     * Misc kinds of tags
     */
    int T_CLASS   =      2;

    /* Primitive types */
    int T_BOOLEAN =      4;
    int T_CHAR    =      5;
    int T_FLOAT   =      6;
    int T_DOUBLE  =      7;
    int T_BYTE    =      8;
    int T_SHORT   =      9;
    int T_INT     =     10;
    int T_LONG    =     11;
    int T_VOID    =     12;
    /**
     * One past the last tag, so it can size an array indexed by T_* tags.
     */
    int T_MAX     =     13;


    /*
     * Access flags for java objects, method,  classes,
     * and fields.
     */
    int  JOM_ACC_PUBLIC                   = 0x0001;
    int  JOM_ACC_PRIVATE                  = 0x0002;
    int  JOM_ACC_PROTECTED                = 0x0004;
    int  JOM_ACC_STATIC                   = 0x0008;
    int  JOM_ACC_FINAL                    = 0x0010;
    int  JOM_ACC_SYNCHRONIZED             = 0x0020;     /* class and methods */
    int  JOM_ACC_SUPER                    = 0x0020;     /* class only */
    int  JOM_ACC_VOLATILE                 = 0x0040;     /* fields only */
    int  JOM_ACC_TRANSIENT                = 0x0080;     /* fields only */
    int  JOM_ACC_NATIVE                   = 0x0100;     /* methods only */
    int  JOM_ACC_INTERFACE                = 0x0200;     /* class only */
    int  JOM_ACC_ABSTRACT                 = 0x0400;
    int  JOM_ACC_STRICTFP                 = 0x0800;
    /* External object attributes */

    /** class B cares about visibility of private method
        at A (for stackframe correction.) */
    int JOM_ACC_DEFINERS                         = 0x010000;

    /**
     * These extended flags sit at bit 16 and above, clear of the 16-bit access flags.
     */
    int JOM_ACC_INNER                            = 0x020000;
    int JOM_ACC_SPECABS                          = 0x040000;
    int JOM_ACC_GENREFL                          = 0x080000;

    /** implemented by reference */
    int JOM_ACC_IMREF                    = 0x100000;
}
