package oracle.aurora.zephyr.bytecode;

/** Allows traversal of a code array. The index field
    is used to maintain the offset. */
public final
class ByteCodeReader {
    protected byte[] _code;      // array of bytecode values
    protected int    _index;

    /** Create ByteCodeReader, setting _code to (non-copied) byte array and _index to start */
    public ByteCodeReader(byte[] code, int offset) {
	// The array is shared, so later writes to it are seen by this reader.
	_code  = code;
	_index = offset;
    }

    /** Create ByteCodeReader, setting _code to (non-copied) byte array, and _index to 0 */
    public ByteCodeReader(byte[] code) {
	this(code, 0);
    }

    /** Set _index to <TT>offset</TT> */
    public void setOffset(int offset) {
	_index = offset;
    }

    /** Return true if _index hasn't yet reached end of _code. */
    public boolean hasNext() {
	return _index < _code.length;
    }

    /** Converts byte to unsigned int */
    public static int byte2Int(byte value) {
	int b = (int) value;
	// Maps a signed byte to 0..255, so byte -1 becomes 255 and the shifts below can rebuild
	// big-endian ints.
	int i = ((b < 0) ? (b + 0x100) : b);
	return i;
    }

    /** Read next {@link ByteCode ByteCode}.
     *  @param code to set individual bytecode fields, or fill in this ByteCode instance from the
     *  given array of bytes, starting from the specified offset. 
     */
    public void readNextByteCode(ByteCode code) {
	// Reads at _index without a bounds check, so callers test hasNext() first.
	int   opcode   = byte2Int(_code[_index]);
	int   operandLength;
	int   start;

	// get length of operand(s) of bytecode and set
	// wide mode indicator
	operandLength = ByteCode.getOperandLength(opcode);
	// 0xc4 is the JVM wide prefix; the real opcode is the next byte.
	boolean isWide    = opcode == 0xc4;    // is wide mode?

	// start includes a wide prefix, if any
	start = _index;

	if (isWide) {
	    // wide mode takes longer operands
	    opcode = byte2Int(_code[++_index]);
	    // Wide widens each index operand, so a 1-byte operand becomes 2 bytes.
	    operandLength = ByteCode.getOperandLength(opcode) * 2;
	}

	// Steps past the opcode byte (the one after the prefix when wide), so the operands start at
	// _index.
	_index++;

	// Switch sizes depend on padding and table length, so the operand length is computed from the
	// table and not looked up.
	if (ByteCode.getOpcodeType(opcode) == ByteCode.TYPE_SWITCH) {
            if (opcode == 0xaa) {
                operandLength =  readSwitchTableSize(_code, start);
            } else {
                operandLength =  readSwitchLookupSize(_code, start);
            }
        }

	// move the index to the end of the
	// bytecode and any operands.
	_index += operandLength;

	// initialize code
	code.set(opcode, _code, start, operandLength, isWide);
    }

    public static final class SwitchTableInfo {
	int        _low;
	int        _high;
	int[]      _jumpTable;
	int[]      _matchTable;
	int        _defaultOffset;
        int        _argsSize;

        /**
         * Only the readers fill the fields. A table switch leaves _matchTable null and a lookup
         * switch leaves _low and _high at 0.
         */
        SwitchTableInfo() {}
  
        /** returns true if its a lookup switch, false otherwise */
	public boolean isLookupSwitch() { return (_matchTable != null); }

    }

    /** Reset _index to 0 */
    public void reset() {
	_index = 0;
    }

    /** Read switch info depending on ByteCode's operator value */
    public SwitchTableInfo readSwitchInfo(ByteCode switchCode, byte[] code, int index) {
        
        // Any opcode other than 0xaa is read as a lookup switch.
        if (switchCode.getOpcode() == 0xaa) {
            return readSwitchTableInfo(code, index);
        } else {
            return readSwitchLookupInfo(code, index);
        }
    }

    /** Read lookup switch info */
    public SwitchTableInfo readSwitchLookupInfo(byte[] code, int index) {

	int   start    = index + 1;
	// Rounds up to a multiple of 4 measured from the start of the array. For example, opcode at 5
	// gives 6, which rounds to 8.
	start = (start + 3) & ~3;

	// set default offset:
	int   default_offset = (byte2Int(code[start])<<24)
	                     + (byte2Int(code[start+1])<<16)
	                     + (byte2Int(code[start+2])<<8)
	                     + byte2Int(code[start+3]);
	// Jump offsets are stored relative to the switch opcode, so adding index makes them positions
	// in the code array.
	default_offset += index;
	start += 4;

	// set npairs
	int   nPairs    = (byte2Int(code[start])<<24)
	                     + (byte2Int(code[start+1])<<16)
	                     + (byte2Int(code[start+2])<<8)
	                     + byte2Int(code[start+3]);
	start += 4;

	// set up match table:
	int[] jumpTable = new int[nPairs];
	int[] matchTable = new int[nPairs];
	for (int i = 0; i < nPairs; i++) {

	    int match  = (byte2Int(code[start])<<24)
	               + (byte2Int(code[start+1])<<16)
                       + (byte2Int(code[start+2])<<8)
                       + byte2Int(code[start+3]);
            start += 4;

	    int target  = (byte2Int(code[start])<<24)
	                + (byte2Int(code[start+1])<<16)
	                + (byte2Int(code[start+2])<<8)
	                + byte2Int(code[start+3]);
            start += 4;

	    jumpTable[i] = index + target;
	    matchTable[i] = match; // match value for jumpTable[i]
	}

	SwitchTableInfo returnVal = new SwitchTableInfo();
	returnVal._jumpTable = jumpTable;
	returnVal._matchTable = matchTable;
	returnVal._defaultOffset = default_offset;
	// Counts bytes after the opcode, padding included. With the opcode at 5 and one pair: 24 - 5 -
	// 1 = 18, which is 2 padding bytes plus 16 bytes of table.
	returnVal._argsSize  = start - index - 1;

	return returnVal;
    }

    public int readSwitchLookupSize(byte[] code, int index) {

	int   start    = index + 1;
	start = (start + 3) & ~3;

	// skip default offset:
	start += 4;

	// set npairs
	int   nPairs    = (byte2Int(code[start])<<24)
	                     + (byte2Int(code[start+1])<<16)
	                     + (byte2Int(code[start+2])<<8)
	                     + byte2Int(code[start+3]);
	start += 4;

	// skip match table:
	start += 8*nPairs;

	return start - index - 1;
    }

    /** read switch table info */
    public SwitchTableInfo readSwitchTableInfo(byte[] code, int index) {

	int   start    = index + 1;
	start = (start + 3) & ~3;

	// set default offset:
	int   default_offset = (byte2Int(code[start])<<24)
	                     + (byte2Int(code[start+1])<<16)
	                     + (byte2Int(code[start+2])<<8)
	                     + byte2Int(code[start+3]);
	default_offset += index;
	start += 4;

	// set low value:
	int   low    = (byte2Int(code[start])<<24)
	                     + (byte2Int(code[start+1])<<16)
	                     + (byte2Int(code[start+2])<<8)
	                     + byte2Int(code[start+3]);

	start += 4;

	// set high value:
	int   high    = (byte2Int(code[start])<<24)
	                     + (byte2Int(code[start+1])<<16)
	                     + (byte2Int(code[start+2])<<8)
	                     + byte2Int(code[start+3]);
	start += 4;

	// set up jump table:
	int[] jumpTable = new int[high - low + 1];
	for (int i = 0; i < jumpTable.length; i++) {
	    int target  = (byte2Int(code[start])<<24)
	                + (byte2Int(code[start+1])<<16)
	                + (byte2Int(code[start+2])<<8)
	                + byte2Int(code[start+3]);
            start += 4;
	    jumpTable[i] = index + target;
	}

	SwitchTableInfo returnVal = new SwitchTableInfo();
	returnVal._low         = low;
	returnVal._high        = high;
	returnVal._jumpTable   = jumpTable;
	returnVal._defaultOffset = default_offset;
	returnVal._argsSize  = start - index - 1;

	return returnVal;
    }

    public int readSwitchTableSize(byte[] code, int index) {

	int   start    = index + 1;
	start = (start + 3) & ~3;

	// skip default offset:
	start += 4;

	// set low value:
	int   low    = (byte2Int(code[start])<<24)
	                     + (byte2Int(code[start+1])<<16)
	                     + (byte2Int(code[start+2])<<8)
	                     + byte2Int(code[start+3]);

	start += 4;

	// set high value:
	int   high    = (byte2Int(code[start])<<24)
	                     + (byte2Int(code[start+1])<<16)
	                     + (byte2Int(code[start+2])<<8)
	                     + byte2Int(code[start+3]);
	start += 4;

	// skip jump table:
	start += 4 * (high - low + 1);

	return start - index - 1;
    }

}
