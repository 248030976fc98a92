/*
 * Builds a finite automaton over sequences of instruction types and writes Java source for its
 * transition tables. A state is a packed long with one 4-bit count per type, plus tag bits from
 * bit 56 up that keep states grown from different starting prefixes apart. The static map keeps
 * one object per value. makeBundleState binds type positions, explores states from the empty state
 * and from each tagged one- and two-instruction prefix, merges equivalent states, then emits
 * tables. A mix that fails the legality checks goes to the rejecting state, and one filling six
 * slots goes to the accepting state.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public class IA64BundleState
{
    /**
     * Bits 4*t to 4*t+3 hold the count of type t, and bits 56 to 62 hold a prefix tag; -1 and -2
     * mark the accepting and rejecting states.
     */
    long _val;
    /**
     * Position in _allStates, or -1/-2 for the final states; minimalize rewrites it first to a
     * representative's position, then to the compacted index written into the tables.
     */
    int _idx;

    /**
     * Returns the packed value reached by adding one instruction of type itype to oldState;
     * bundleFSA turns that value into a single shared state.
     */
    private static interface StateAdvancer
    {
	public long next(IA64BundleState oldState, int itype);
    }

    /**
     * Seven tag bits sit above the 44 count bits used by eleven types, so a tag never overlaps a
     * count.
     */
    private static final long FLAG_MASK = 0x7F00000000000000L;
    private static final long FLAG_SHIFT = 56;
    
    /**
     * Successor for each type index, filled by bundleFSA; the final states never get this array.
     */
    IA64BundleState[] _transistions;
    
    private static int _index = 0;
    /**
     * Holds the non-final states in creation order, so a state's position equals its _idx until
     * minimalize runs.
     */
    private static Vector _allStates = new Vector();
    private static HashMap states = new HashMap();

    /**
     * Built during static initialisation, before any type is known; their negative values skip
     * numbering and the transitions array.
     */
    private static IA64BundleState _accepting = new IA64BundleState(new Long(-1));
    private static IA64BundleState _rejecting = new IA64BundleState(new Long(-2));

    private static int INST_TYPE_A = -1;
    private static int INST_TYPE_B = -1;
    private static int INST_TYPE_B0 = -1;
    private static int INST_TYPE_F = -1;
    private static int INST_TYPE_I = -1;
    private static int INST_TYPE_I0 = -1;
    private static int INST_TYPE_L = -1;
    private static int INST_TYPE_M = -1;
    private static int INST_TYPE_M0M1 = -1;
    private static int INST_TYPE_M2 = -1;
    private static int INST_TYPE_M2M3 = -1;
    private static int INST_TYPE_COUNT = 11;

    /**
     * mtypes lists the types allowed first in a prefix and itypes those allowed second; codeString
     * builds the initial-state tables from them.
     */
    private static int[] mtypes;
    private static int[] itypes;
    private static String[] iTypeNames;

    /**
     * Records the position of each name, where a repeated name keeps its last position. Returns
     * true only if all eleven names appear and the list has exactly eleven entries.
     */
    private static boolean initTypes(String[] typeNames)
    {
	for (int i = 0; i < typeNames.length; i++) {
	    String nm = typeNames[i];
	    if (nm.equals("A"))
		INST_TYPE_A = i;
	    if (nm.equals("B"))
		INST_TYPE_B = i;
	    if (nm.equals("B0"))
		INST_TYPE_B0 = i;
	    if (nm.equals("F"))
		INST_TYPE_F = i;
	    if (nm.equals("I"))
		INST_TYPE_I = i;
	    if (nm.equals("I0"))
		INST_TYPE_I0 = i;
	    if (nm.equals("L"))
		INST_TYPE_L = i;
	    if (nm.equals("M"))
		INST_TYPE_M = i;
	    if (nm.equals("M0M1"))
		INST_TYPE_M0M1 = i;
	    if (nm.equals("M2"))
		INST_TYPE_M2 = i;
	    if (nm.equals("M2M3"))
		INST_TYPE_M2M3 = i;
	}

	mtypes = new int[] { INST_TYPE_M0M1, INST_TYPE_M2M3, INST_TYPE_M2, INST_TYPE_A, INST_TYPE_M };
	itypes = new int[] { INST_TYPE_I0, INST_TYPE_I, INST_TYPE_A };

	iTypeNames = typeNames;
	
	return INST_TYPE_A != -1 && INST_TYPE_B != -1 && INST_TYPE_B0 != -1
	    && INST_TYPE_F != -1 && INST_TYPE_I != -1 && INST_TYPE_I0 != -1
	    && INST_TYPE_L != -1 && INST_TYPE_M != -1 && INST_TYPE_M0M1 != -1
	    && INST_TYPE_M2 != -1 && INST_TYPE_M2M3 != -1
	    && INST_TYPE_COUNT == typeNames.length;

    }

    private static String typeString(int i)
    {
	return iTypeNames[i];
    }

    /**
     * Registers the state in states under its value, so callers look the value up before
     * constructing.
     */
    IA64BundleState(Long val)
    {
	_val = val.longValue();
	states.put(val, this);
	
	if (_val < 0) {
	    _idx = (int)_val;
	} else {
	    _idx = _index++;
	    _allStates.addElement(this);
	    _transistions = new IA64BundleState[INST_TYPE_COUNT];
	}
    }		    

    public boolean equals(Object other)
    {
	return other instanceof IA64BundleState && ((IA64BundleState)other)._val == _val;
    }

    public int hashCode()
    {
	return (int)(_val ^ (_val >>> 32));
    }

    /**
     * Reads the 4-bit field at bit 4*itype; for example, itype 3 reads bits 12 to 15.
     */
    private static int icount(long val, int itype)
    {
	return (int)((val >> (int)(((long)itype) << 2)) & 0xF);
    }

    /**
     * Overwrites the nibble of type itype with icount and leaves other counts and tag bits alone;
     * icount must fit in 4 bits or it spills into the next field.
     */
    private static long addCount(long val, int icount, int itype)
    {
	return (val & ~(0xFL << (int)(((long)itype) << 2)))
	    | (((long)icount) << (int)(((long)itype) << 2));
	
    }

    public String toString()
    {
	if (this == _accepting)
	    return "S" + _idx + "(accepting)";
	if (this == _rejecting)
	    return "S" + _idx + "(rejecting)";
	if (totalCount(_val) == 0)
	    return "S" + _idx + "(empty)";
	StringBuffer sb = new StringBuffer();
	sb.append("S");
	// Only tags set bits 44 and up, so '*' marks a state grown from a tagged prefix.
	if ((_val & 0x7FFFF00000000000L) != 0)
	    sb.append("*");
	sb.append(_idx+"(");
	// Repeats each type name once per counted instruction, in type-index order; a count of 2 for M
	// and none elsewhere prints MM.
	for (int i = 0; i < INST_TYPE_COUNT; i++) {
	    for (int j = 0; j < icount(_val, i); j++) {
		sb.append(typeString(i));
	    }
	}
	sb.append(")");
	return sb.toString();
    }

    private static int totalCount(long val)
    {
	int count = 0;
	
	for (int i = 0; i < INST_TYPE_COUNT; i++)
	    count += icount(val, i);

	// An L fills two slots, so its count is added again; one M plus one L gives 3.
	count += icount(val, INST_TYPE_L);
	
	return count;
    }

    /**
     * Each term bounds one count or a sum of counts, and totalCount(val) <= 6 caps the mix at six
     * slots.
     */
    private static boolean isLegal(long val)
    {
	return icount(val, INST_TYPE_I0) <= 1
	    && icount(val, INST_TYPE_L) <= 1
	    && icount(val, INST_TYPE_F) + icount(val, INST_TYPE_L) <= 2
	    && icount(val, INST_TYPE_B) + icount(val, INST_TYPE_B0) <= 3
	    && ( (icount(val, INST_TYPE_B) <= 1
		  && icount(val, INST_TYPE_F) + icount(val, INST_TYPE_L) + icount(val, INST_TYPE_L) + icount(val, INST_TYPE_B0)
		        + icount(val, INST_TYPE_I0) + icount(val, INST_TYPE_I) <= 3)
		 || (icount(val, INST_TYPE_B) + icount(val, INST_TYPE_M) + icount(val, INST_TYPE_M0M1) + icount(val, INST_TYPE_M2M3) + icount(val, INST_TYPE_M2) <= 5
		     && icount(val, INST_TYPE_L) + icount(val, INST_TYPE_F) <= 1
		     && icount(val, INST_TYPE_F) + icount(val, INST_TYPE_L) + icount(val, INST_TYPE_L) + icount(val, INST_TYPE_I0) + icount(val, INST_TYPE_I) <= 2)
		 )
	    && icount(val, INST_TYPE_M2) <= 1
	    && icount(val, INST_TYPE_M2) + icount(val, INST_TYPE_M2M3) <= 2
	    && icount(val, INST_TYPE_M0M1) <= 2
	    && icount(val, INST_TYPE_I0) + icount(val, INST_TYPE_I) + icount(val, INST_TYPE_L) <= 2
	    && totalCount(val) <= 6
	    ;
    }

    private static boolean isLegal_M(long val)
    {
	return isLegal(val)
	    && isLegal_MMI_MII(val)
	    && icount(val, INST_TYPE_F) + icount(val, INST_TYPE_L) + icount(val, INST_TYPE_L)
	    + icount(val, INST_TYPE_B) + icount(val, INST_TYPE_B0)
	    + icount(val, INST_TYPE_I) + icount(val, INST_TYPE_I0) <= 3;
    }

    /**
     * Check for two-instruction prefixes: F plus doubled L plus B, B0 and all M kinds may total at
     * most 4.
     */
    private static boolean isLegal_MI(long val)
    {
	return isLegal(val)
	    && isLegal_MMI_MII(val)
	    && icount(val, INST_TYPE_F) + icount(val, INST_TYPE_L) + icount(val, INST_TYPE_L)
	    + icount(val, INST_TYPE_B) + icount(val, INST_TYPE_B0)
	    + icount(val, INST_TYPE_M) + icount(val, INST_TYPE_M0M1) + icount(val, INST_TYPE_M2M3)
	    + icount(val, INST_TYPE_M2) <= 4;
    }
    

    /**
     * True when there is no B or B0 and F plus L is at most 1, when there is exactly one B or B0
     * with at most one F and no L, or when there is no F or L.
     */
    private static boolean isLegal_MMI_MII(long val)
    {
	return ( icount(val, INST_TYPE_B) + icount(val, INST_TYPE_B0) == 0
		 && icount(val, INST_TYPE_F) + icount(val, INST_TYPE_L) <= 1 )
	    || ( icount(val, INST_TYPE_B) + icount(val, INST_TYPE_B0) == 1
		 && icount(val, INST_TYPE_F) <= 1
		 && icount(val, INST_TYPE_L) == 0 )
	    || icount(val, INST_TYPE_F) + icount(val, INST_TYPE_L) == 0;
    }

    private static void printTransistions()
    {
	System.out.println(_rejecting);
	System.out.println(_accepting);
	for (int i = 0; i < _allStates.size(); i++) {
	    IA64BundleState state = (IA64BundleState)_allStates.elementAt(i);
	    System.out.println(state);
	    for (int j = 0; j < INST_TYPE_COUNT; j++) {
		System.out.print("  ");
		System.out.print(typeString(j));
		System.out.print(" -> ");
		System.out.println(state._transistions[j]);
	    }
	}
    }


    /**
     * Appends each state's successor index for one type, right-aligned to width four; an index
     * longer than four characters would make substring throw. After entry 9, 19 and so on, it adds
     * a row comment such as ' // 0..'.
     */
    private static void transistionArrayInit(StringBuffer sb, int itype)
    {
	int sz = _allStates.size();

	for (int i = 0; i < sz; i++) {
	    IA64BundleState state = (IA64BundleState)_allStates.elementAt(i);
	    String idxStr = Integer.toString(state._transistions[itype]._idx);
	    sb.append("    ".substring(idxStr.length()));
	    sb.append(idxStr);
	    if (i != sz - 1)
		sb.append(", ");
	    if (i % 10 == 9)
		sb.append(" // "+(i-9)+"..\n        ");
	}
    }

    private static String codeString(IA64BundleState[] mStates)
    {
	// Generate the Java source for the bundle state tables.

	int[] initialM = new int[INST_TYPE_COUNT];
	int[] initialI = new int[INST_TYPE_COUNT];

	for (int i = 0; i < INST_TYPE_COUNT; i++) {
	    // Types outside mtypes and itypes keep distinct negative values, so type 2 gets -30 and
	    // -3000, and the emitted sum for a disallowed type is negative rather than a state index.
	    initialM[i] = -10 * (i+1);
	    initialI[i] = -1000 * (i+1);
	}

	for (int i = 0; i < mtypes.length; i++)
	    initialM[mtypes[i]] = mStates[i]._idx;

	// Entry j+1 is the offset of the matching second-instruction state, because makeBundleState
	// creates each M state's three such states directly after it.
	for (int i = 0; i < itypes.length; i++)
	    initialI[itypes[i]] = i + 1;

	StringBuffer buf = new StringBuffer(150000);

	buf.append("    static final short INSTR_STATE_INITIAL = 0;\n");
	buf.append("    static final short INSTR_STATE_ACCEPTED = -1;\n");
	buf.append("    static final short INSTR_STATE_REJECTED = -2;\n\n");

	buf.append("    private static final short[] _initialM = \n    { ");
	for (int i = 0; i < INST_TYPE_COUNT; i++) {
	    buf.append(initialM[i]);
	    if (i != INST_TYPE_COUNT-1)
		buf.append(", ");
	}
	buf.append("};\n");
	buf.append("    private static final short[] _initialI = \n    { ");
	for (int i = 0; i < INST_TYPE_COUNT; i++) {
	    buf.append(initialI[i]);
	    if (i != INST_TYPE_COUNT-1)
		buf.append(", ");
	}
	buf.append("};\n\n");

	for (int i = 0; i < INST_TYPE_COUNT; i++) {
	    String ts = typeString(i);
	    buf.append("    private static class FSABundle"+ts+" {\n");
	    buf.append("        // State array for instruction type "+ts+"\n");
	    buf.append("        static final short[] _states = {\n        ");
	    transistionArrayInit(buf, i);
	    buf.append("\n        };\n    }\n\n");
	}

	buf.append("    private static final short[][] _bundleFSA = {\n");
	for (int i = 0; i < INST_TYPE_COUNT; i++) {
	    String ts = typeString(i);
	    buf.append("        FSABundle"+ts+"._states");
	    if (i != INST_TYPE_COUNT-1)
		buf.append(", ");
	    buf.append("\n");
	}
	buf.append("    };\n\n");

	buf.append("    short nextState(short state) {\n");
	buf.append("        return _bundleFSA[instructionType()][state];\n");
	buf.append("    };\n\n");
	
	buf.append("    static short initialState(IA64BaseLIRInstr inst1, IA64BaseLIRInstr inst2) {\n");
	buf.append("        if (inst1 == null && inst2 == null)\n");
	buf.append("            return INSTR_STATE_INITIAL;\n");
	buf.append("        short initialM = _initialM[inst1.instructionType()];\n");
	buf.append("        if (inst2 == null)\n");
	buf.append("            return initialM;\n");
	buf.append("        return (short)(initialM + _initialI[inst2.instructionType()]);\n");
	buf.append("    };\n\n");
	
	return buf.toString();
    }

    /**
     * Merges, in one pass, later states whose successor objects match an earlier state's for every
     * type; each merged state's _idx becomes the earlier state's position.
     */
    private static void minimalize()
    {
	for (int i = 0; i < _allStates.size(); i++) {
	    IA64BundleState state1 = (IA64BundleState)_allStates.elementAt(i);
	    if (state1._idx == i)
		for (int j = i + 1; j < _allStates.size(); j++) {
		    IA64BundleState state2 = (IA64BundleState)_allStates.elementAt(j);
		    if (state2._idx == j) {
			int k;
			for (k = 0; k < INST_TYPE_COUNT; k++)
			    if (state1._transistions[k] != state2._transistions[k])
				break;
			if (k == INST_TYPE_COUNT)
			    state2._idx = i;
		    }
		}
	}

	// Points each transition at its target's representative before renumbering, while _idx still
	// holds old positions; final-state targets stay as they are.
	for (int i = 0; i < _allStates.size(); i++) {
	    IA64BundleState state = (IA64BundleState)_allStates.elementAt(i);

	    for (int j = 0; j < INST_TYPE_COUNT; j++) {
		int idx = state._transistions[j]._idx;
		if (idx >= 0)
		    state._transistions[j] = (IA64BundleState)_allStates.elementAt(idx);
	    }
	}

	// Keeps only representatives and gives them dense indices in order, so state0 stays at 0, as
	// INSTR_STATE_INITIAL expects.
	Vector newStates = new Vector();
	for (int i = 0; i < _allStates.size(); i++) {
	    IA64BundleState state = (IA64BundleState)_allStates.elementAt(i);
	    if (state._idx == i) {
		newStates.addElement(state);
		state._idx = newStates.size() - 1;
	    }
	}

	_allStates = newStates;
    }
    
    /**
     * Explores breadth first every state reachable from initial: a new value gets a queued state,
     * while an existing one, final states included, is only linked. Values keep the tag of the
     * start, so equal counts from different starts stay separate, and initial is expanded even
     * though it already exists.
     */
    public static void bundleFSA(IA64BundleState initial, StateAdvancer advancer)
    {
	// For each state (that is reachable from the initial state):
	// make a transistion on each kind of instruction.  Purge dups.

	LinkedList pendingStates = new LinkedList();
	pendingStates.addFirst(initial);

	while (pendingStates.size() != 0) {
	    IA64BundleState state = (IA64BundleState)pendingStates.removeFirst();
	    for (int i = 0; i < INST_TYPE_COUNT; i++) {
		long nextVal = advancer.next(state, i);
		Long key = new Long(nextVal);
		IA64BundleState next = (IA64BundleState)states.get(key);
		if (next == null) {
		    next = new IA64BundleState(key);
		    pendingStates.add(next);
		}
		state._transistions[i] = next;
	    }
	}
    }

    public static String makeBundleState(String[] typeNames)
    {
	if (!initTypes(typeNames))
	    {
		System.err.println("Type names in ia64.desc out of sync with those in IA64BundleState");
		// Stops the JVM with status 99 when the names do not match the eleven expected.
		System.exit(99);
	    }

	// Created before any other non-final state, so it receives index 0.
	IA64BundleState state0 = new IA64BundleState(new Long(0));
	IA64BundleState[] mStates = new IA64BundleState[mtypes.length];
	IA64BundleState[] miStates = new IA64BundleState[mtypes.length * itypes.length];

	// An illegal mix maps to the rejecting value, and a legal one filling exactly six slots maps
	// to the accepting value.
	StateAdvancer advancer0 = new StateAdvancer() {
		public long next(IA64BundleState oldState, int itype) {
		    long old = oldState._val;
		    long nval = addCount(old, icount(old, itype)+1,itype);
		    return isLegal(nval)
			? ( totalCount(nval) == 6 ? _accepting._val : nval)
			: _rejecting._val;
		}
	    };
	
	StateAdvancer advancerM = new StateAdvancer() {
		public long next(IA64BundleState oldState, int itype) {
		    long old = oldState._val;
		    long nval = addCount(old, icount(old, itype)+1,itype);
		    return isLegal_M(nval)
			? ( totalCount(nval) == 6 ? _accepting._val : nval)
			: _rejecting._val;
		}
	    };
	
	StateAdvancer advancerMI = new StateAdvancer() {
		public long next(IA64BundleState oldState, int itype) {
		    long old = oldState._val;
		    long nval = addCount(old, icount(old, itype)+1,itype);
		    return isLegal_MI(nval)
			? ( totalCount(nval) == 6 ? _accepting._val : nval)
			: _rejecting._val;
		}
	    };  

	long flag = 1;
	for (int i = 0; i < mtypes.length; i++) {
	    long mstate = advancer0.next(state0, mtypes[i]);
	    IA64BundleState stateM = new IA64BundleState(new Long((mstate & ~FLAG_MASK) | (flag << FLAG_SHIFT)));
	    mStates[i] = stateM;
	    flag++;
	    for (int j = 0; j < itypes.length; j++) {
		long mistate = advancer0.next(stateM, itypes[j]);
		IA64BundleState stateMI = new IA64BundleState(new Long((mistate & ~FLAG_MASK) | (flag << FLAG_SHIFT)));
		miStates[i*itypes.length + j] = stateMI;
		flag++;
	    }
	}
	
	// The empty start checks only isLegal, while the tagged prefixes use the stricter advancers,
	// and their successors carry the prefix tag.
	bundleFSA(state0, advancer0);

	for (int i = 0; i < mtypes.length; i++) {
	    IA64BundleState stateM = mStates[i];
	    bundleFSA(stateM, advancerM);
	    for (int j = 0; j < itypes.length; j++) {
		IA64BundleState stateMI = miStates[i*itypes.length + j];
		bundleFSA(stateMI, advancerMI);
	    }
	}

	// Runs after every exploration, because it compares completed transition arrays.
	minimalize();
	
	return codeString(mStates);
    }

    public static void main(String[] argv)
    {
	// Discards the generated source and prints only the transition dump.
	makeBundleState(argv);

	System.out.println("Combined transistions:");
	printTransistions();
    }
}
