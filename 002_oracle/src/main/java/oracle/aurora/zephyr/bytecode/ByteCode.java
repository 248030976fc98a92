package oracle.aurora.zephyr.bytecode;

/**
 * One decoded bytecode, filled in by {@link ByteCodeReader#readNextByteCode}. It keeps the code
 * array and reads its operands in place: operand i is the i-th byte after the opcode (after the
 * wide prefix and the opcode when wide).
 */
public final
class ByteCode {

    /** True when the bytecode carries the wide prefix (0xc4). */
    public boolean _isWide;

    private int    _opcode;
    private byte[] _code;
    private int    _start;        // offset of the opcode, or of the wide prefix when wide
    private int    _operandLength;

    /**
     * Bytes of operands that follow each opcode (without a wide prefix). tableswitch and
     * lookupswitch (170, 171) have a variable length, worked out by the reader from the table.
     * 236 carries the one-byte trace-profile index for the bytecode after it, widened like a
     * local-variable index.
     */
    private static final int[] OPERAND_LENGTH = new int[256];

    /** Operand kind of each opcode; see the TYPE_ constants. */
    private static final int[] OPCODE_TYPE = new int[256];

    static final int TYPE_NONE      = 0;
    static final int TYPE_BYTE      = 1;   // bipush
    static final int TYPE_SHORT     = 2;   // sipush
    static final int TYPE_CPINDEX   = 3;   // ldc, field, method and class references
    static final int TYPE_LOCAL     = 4;   // loads, stores, ret
    static final int TYPE_IINC      = 5;
    static final int TYPE_BRANCH    = 6;   // 16-bit branch offset
    static final int TYPE_BRANCH_W  = 7;   // 32-bit branch offset
    static final int TYPE_INVOKEINTERFACE = 8;
    static final int TYPE_NEWARRAY  = 9;
    static final int TYPE_MULTIANEWARRAY = 10;
    static final int TYPE_WIDE      = 11;
    static final int TYPE_INVOKEDYNAMIC = 12;
    static final int TYPE_TRACE     = 13;  // 236
    static final int TYPE_SWITCH    = 14;  // tableswitch, lookupswitch

    private static void define(int from, int to, int length, int type) {
        for (int op = from; op <= to; op++) {
            OPERAND_LENGTH[op] = length;
            OPCODE_TYPE[op] = type;
        }
    }

    static {
        define(16, 16, 1, TYPE_BYTE);            // bipush
        define(17, 17, 2, TYPE_SHORT);           // sipush
        define(18, 18, 1, TYPE_CPINDEX);         // ldc
        define(19, 20, 2, TYPE_CPINDEX);         // ldc_w, ldc2_w
        define(21, 25, 1, TYPE_LOCAL);           // iload .. aload
        define(54, 58, 1, TYPE_LOCAL);           // istore .. astore
        define(132, 132, 2, TYPE_IINC);          // iinc
        define(153, 168, 2, TYPE_BRANCH);        // ifeq .. if_acmpne, goto, jsr
        define(169, 169, 1, TYPE_LOCAL);         // ret
        define(170, 171, 0, TYPE_SWITCH);        // tableswitch, lookupswitch
        define(178, 184, 2, TYPE_CPINDEX);       // getstatic .. invokestatic
        define(185, 185, 4, TYPE_INVOKEINTERFACE);
        define(186, 186, 4, TYPE_INVOKEDYNAMIC);
        define(187, 187, 2, TYPE_CPINDEX);       // new
        define(188, 188, 1, TYPE_NEWARRAY);
        define(189, 189, 2, TYPE_CPINDEX);       // anewarray
        define(192, 193, 2, TYPE_CPINDEX);       // checkcast, instanceof
        define(196, 196, 0, TYPE_WIDE);
        define(197, 197, 3, TYPE_MULTIANEWARRAY);
        define(198, 199, 2, TYPE_BRANCH);        // ifnull, ifnonnull
        define(200, 201, 4, TYPE_BRANCH_W);      // goto_w, jsr_w
        define(236, 236, 1, TYPE_TRACE);         // trace-profile index
    }

    public ByteCode() {
    }

    /** Operand bytes of opcode, not counting a wide prefix; 0 for the switches. */
    public static int getOperandLength(int opcode) {
        return OPERAND_LENGTH[opcode];
    }

    /** Operand kind of opcode; TYPE_SWITCH for tableswitch and lookupswitch. */
    public static int getOpcodeType(int opcode) {
        return OPCODE_TYPE[opcode];
    }

    /**
     * Points this bytecode at code: opcode is the real opcode (after any wide prefix), start the
     * offset of its first byte (the prefix when wide) and operandLen the bytes of operands.
     */
    public void set(int opcode, byte[] code, int start, int operandLen, boolean wide) {
        _opcode = opcode;
        _code = code;
        _start = start;
        _operandLength = operandLen;
        _isWide = wide;
    }

    public int getOpcode() {
        return _opcode;
    }

    /** Offset of the bytecode in the code array, wide prefix included. */
    public int getByteOffset() {
        return _start;
    }

    /** Offset of the bytecode that follows this one. */
    public int getNextByteOffset() {
        return operandStart() + _operandLength;
    }

    private int operandStart() {
        return _start + (_isWide ? 2 : 1);
    }

    /** Operand byte i, unsigned. */
    public int getArgAt(int i) {
        return _code[operandStart() + i] & 0xff;
    }

    /** Operand byte i, signed. */
    public int getByteValueAt(int i) {
        return _code[operandStart() + i];
    }

    /** Operand bytes i and i+1 as a signed big-endian 16-bit value. */
    public int getShortValueAt(int i) {
        return (short) ((getArgAt(i) << 8) | getArgAt(i + 1));
    }

    private int getIntValueAt(int i) {
        return (getArgAt(i) << 24) | (getArgAt(i + 1) << 16) | (getArgAt(i + 2) << 8) | getArgAt(i + 3);
    }

    /** The constant-pool index (or newarray type): one unsigned byte for ldc and newarray, else two. */
    public int getArgsAsCPIndex() {
        return _operandLength == 1 ? getArgAt(0) : (getArgAt(0) << 8) | getArgAt(1);
    }

    /** The local-variable index: one unsigned byte, two when wide. */
    public int getArgsAsLocalVarIndex() {
        return _isWide ? (getArgAt(0) << 8) | getArgAt(1) : getArgAt(0);
    }

    /** The target of a 16-bit branch, as an offset in the code array. */
    public int get2ArgsAsLabel() {
        return _start + getShortValueAt(0);
    }

    /** The target of a branch, with a 32-bit offset for goto_w and jsr_w. */
    public int get2or4ArgsAsLabel() {
        return _operandLength == 4 ? _start + getIntValueAt(0) : get2ArgsAsLabel();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(_start).append(": ");
        if (_isWide) {
            sb.append("wide ");
        }
        sb.append(_opcode);
        for (int i = 0; i < _operandLength; i++) {
            sb.append(i == 0 ? " [" : ", ").append(getArgAt(i));
        }
        if (_operandLength > 0) {
            sb.append(']');
        }
        return sb.toString();
    }
}
