/*
 * Base type for the instructions of a Block. Each instance carries an opcode and links to its
 * neighbours, and subclasses report which temporaries they read and write, which blocks they can
 * jump to and whether they have side effects. Block.calculateUseDef walks the next links and
 * merges uses() and defines() into per-block sets. Two static tables translate between opcode
 * numbers and names: opcodeFrom reads the name-to-number map and toString reads the number-to-name
 * array.
 */
package oracle.aurora.codegen.jcode;

import java.util.HashMap;

public abstract class Instruction implements Opcodes {
	/**
	 * next and prev form a doubly linked list whose head is Block.first. They are package-private
	 * so Block can splice and walk the chain, and every edit must keep next.prev pointing back at
	 * this instruction.
	 */
	Instruction next;
	Instruction prev;
	/**
	 * Set by each subclass constructor, and it must be an index into opcodesToNames, 0 through
	 * 141, or toString throws.
	 */
	protected int opcode;

	/**
	 * Returns the temporaries read; operands that are not RegisterTemporary are left out, as
	 * BinaryInstruction and CallInstruction show.
	 */
	public abstract RegisterTemporarySet uses();

	/**
	 * Returns the temporaries written; an instruction that writes none returns
	 * RegisterTemporarySet.emptySet().
	 */
	public abstract RegisterTemporarySet defines();

	/**
	 * Branching instructions return a new BlockList of their successors, while BinaryInstruction
	 * and CallInstruction return null, so callers must test for null.
	 */
	public abstract BlockList targets();

	/**
	 * The per-temporary tests compare by identity (==), not equals.
	 */
	public abstract boolean defines(RegisterTemporary t);

	public abstract boolean uses(RegisterTemporary t);

	/**
	 * True when b is one of the blocks this instruction can branch to.
	 */
	public abstract boolean jumpsTo(Block b);

	/**
	 * CallInstruction returns true; BinaryInstruction, ComparisonInstruction and GotoInstruction
	 * return false.
	 */
	public abstract boolean hasSideEffects();

	public abstract boolean isMove();

	/**
	 * Redirects every branch target equal to from; instructions without targets do nothing.
	 */
	public abstract void replaceBlock(Block from, Block to);

	public int getOpcode() {
		return opcode;
	}

	public Instruction next() {
		return next;
	}

	public Instruction prev() {
		return prev;
	}

	/**
	 * Sets the old successor's back link and i's own links before overwriting next, because until
	 * then next still names the old successor. For A<->B, A.insertAfter(X) yields A<->X<->B. It
	 * does not touch Block.first or the block's cached sets, which Block.insertAfter handles.
	 */
	public void insertAfter(Instruction i) {
		// Insert an Instruction i after this Instruction.
		//
		if (next != null)
			next.prev = i;
		i.prev = this;
		i.next = next;
		next = i;
	}

	/**
	 * For A<->X<->B, A.removeAfter() leaves A<->B, and X keeps its own links. On the last
	 * instruction it does nothing.
	 */
	public void removeAfter() {
		// Remove the successor to this Instruction.
		//
		if (next != null) {
			next = next.next;
			if (next != null)
				next.prev = this;
		}
	}

	/**
	 * Returns the boxed opcode for a name, or null when the name is not in the map.
	 */
	public static Integer opcodeFrom(String nm) {
		return (Integer) nameToOpcodeMap.get(nm);
	}

	public String toString() {
		// Indexes the array by opcode, so an opcode outside 0..141 throws
		// ArrayIndexOutOfBoundsException. Subclasses append their operands after this name.
		return opcodesToNames[opcode];
	}

	/**
	 * Name-to-opcode lookup for opcodeFrom, filled once in the static block below; 134 is only an
	 * initial capacity.
	 */
	private static HashMap nameToOpcodeMap = new HashMap(134);
	/**
	 * Opcode-to-name lookup used by toString, where index n holds the name that the map sends to
	 * n.
	 */
	private static String[] opcodesToNames;

	static {
		// Both tables hold the same 142 names, numbered 0 through 141. Adding or reordering an
		// opcode means changing the map entry and the array position together, or opcodeFrom and
		// toString will disagree.
		nameToOpcodeMap.put("nop", new Integer(0));
		nameToOpcodeMap.put("iadd", new Integer(1));
		nameToOpcodeMap.put("isub", new Integer(2));
		nameToOpcodeMap.put("imul", new Integer(3));
		nameToOpcodeMap.put("idiv", new Integer(4));
		nameToOpcodeMap.put("irem", new Integer(5));
		nameToOpcodeMap.put("ineg", new Integer(6));
		nameToOpcodeMap.put("ladd", new Integer(7));
		nameToOpcodeMap.put("lsub", new Integer(8));
		nameToOpcodeMap.put("lmul", new Integer(9));
		nameToOpcodeMap.put("ldiv", new Integer(10));
		nameToOpcodeMap.put("lrem", new Integer(11));
		nameToOpcodeMap.put("lneg", new Integer(12));
		nameToOpcodeMap.put("fadd", new Integer(13));
		nameToOpcodeMap.put("fsub", new Integer(14));
		nameToOpcodeMap.put("fmul", new Integer(15));
		nameToOpcodeMap.put("fdiv", new Integer(16));
		nameToOpcodeMap.put("frem", new Integer(17));
		nameToOpcodeMap.put("fneg", new Integer(18));
		nameToOpcodeMap.put("dadd", new Integer(19));
		nameToOpcodeMap.put("dsub", new Integer(20));
		nameToOpcodeMap.put("dmul", new Integer(21));
		nameToOpcodeMap.put("ddiv", new Integer(22));
		nameToOpcodeMap.put("drem", new Integer(23));
		nameToOpcodeMap.put("dneg", new Integer(24));
		nameToOpcodeMap.put("padd", new Integer(25));
		nameToOpcodeMap.put("pdiff", new Integer(26));
		nameToOpcodeMap.put("ishl", new Integer(27));
		nameToOpcodeMap.put("ishr", new Integer(28));
		nameToOpcodeMap.put("iushr", new Integer(29));
		nameToOpcodeMap.put("lshl", new Integer(30));
		nameToOpcodeMap.put("lshr", new Integer(31));
		nameToOpcodeMap.put("lushr", new Integer(32));
		nameToOpcodeMap.put("iand", new Integer(33));
		nameToOpcodeMap.put("ior", new Integer(34));
		nameToOpcodeMap.put("ixor", new Integer(35));
		nameToOpcodeMap.put("inot", new Integer(36));
		nameToOpcodeMap.put("land", new Integer(37));
		nameToOpcodeMap.put("lor", new Integer(38));
		nameToOpcodeMap.put("lxor", new Integer(39));
		nameToOpcodeMap.put("lnot", new Integer(40));
		nameToOpcodeMap.put("pand", new Integer(41));
		nameToOpcodeMap.put("pandi", new Integer(42));
		nameToOpcodeMap.put("por", new Integer(43));
		nameToOpcodeMap.put("icmpeq", new Integer(44));
		nameToOpcodeMap.put("icmpne", new Integer(45));
		nameToOpcodeMap.put("icmplt", new Integer(46));
		nameToOpcodeMap.put("icmple", new Integer(47));
		nameToOpcodeMap.put("icmpgt", new Integer(48));
		nameToOpcodeMap.put("icmpge", new Integer(49));
		nameToOpcodeMap.put("iucmpeq", new Integer(50));
		nameToOpcodeMap.put("iucmpne", new Integer(51));
		nameToOpcodeMap.put("iucmplt", new Integer(52));
		nameToOpcodeMap.put("iucmple", new Integer(53));
		nameToOpcodeMap.put("iucmpgt", new Integer(54));
		nameToOpcodeMap.put("iucmpge", new Integer(55));
		nameToOpcodeMap.put("lcmpeq", new Integer(56));
		nameToOpcodeMap.put("lcmpne", new Integer(57));
		nameToOpcodeMap.put("lcmplt", new Integer(58));
		nameToOpcodeMap.put("lcmple", new Integer(59));
		nameToOpcodeMap.put("lcmpgt", new Integer(60));
		nameToOpcodeMap.put("lcmpge", new Integer(61));
		nameToOpcodeMap.put("fcmpeq", new Integer(62));
		nameToOpcodeMap.put("fcmpne", new Integer(63));
		nameToOpcodeMap.put("fcmplt", new Integer(64));
		nameToOpcodeMap.put("fcmple", new Integer(65));
		nameToOpcodeMap.put("fcmpgt", new Integer(66));
		nameToOpcodeMap.put("fcmpge", new Integer(67));
		nameToOpcodeMap.put("dcmpeq", new Integer(68));
		nameToOpcodeMap.put("dcmpne", new Integer(69));
		nameToOpcodeMap.put("dcmplt", new Integer(70));
		nameToOpcodeMap.put("dcmple", new Integer(71));
		nameToOpcodeMap.put("dcmpgt", new Integer(72));
		nameToOpcodeMap.put("dcmpge", new Integer(73));
		nameToOpcodeMap.put("pcmpeq", new Integer(74));
		nameToOpcodeMap.put("pcmpne", new Integer(75));
		nameToOpcodeMap.put("pcmplt", new Integer(76));
		nameToOpcodeMap.put("pcmple", new Integer(77));
		nameToOpcodeMap.put("pcmpgt", new Integer(78));
		nameToOpcodeMap.put("pcmpge", new Integer(79));
		nameToOpcodeMap.put("i2l", new Integer(80));
		nameToOpcodeMap.put("i2f", new Integer(81));
		nameToOpcodeMap.put("i2d", new Integer(82));
		nameToOpcodeMap.put("l2i", new Integer(83));
		nameToOpcodeMap.put("l2f", new Integer(84));
		nameToOpcodeMap.put("l2d", new Integer(85));
		nameToOpcodeMap.put("f2i", new Integer(86));
		nameToOpcodeMap.put("f2l", new Integer(87));
		nameToOpcodeMap.put("f2d", new Integer(88));
		nameToOpcodeMap.put("d2i", new Integer(89));
		nameToOpcodeMap.put("d2l", new Integer(90));
		nameToOpcodeMap.put("d2f", new Integer(91));
		nameToOpcodeMap.put("imov", new Integer(92));
		nameToOpcodeMap.put("lmov", new Integer(93));
		nameToOpcodeMap.put("pmov", new Integer(94));
		nameToOpcodeMap.put("fpmov", new Integer(95));
		nameToOpcodeMap.put("fmov", new Integer(96));
		nameToOpcodeMap.put("dmov", new Integer(97));
		nameToOpcodeMap.put("icall", new Integer(98));
		nameToOpcodeMap.put("lcall", new Integer(99));
		nameToOpcodeMap.put("pcall", new Integer(100));
		nameToOpcodeMap.put("fpcall", new Integer(101));
		nameToOpcodeMap.put("fcall", new Integer(102));
		nameToOpcodeMap.put("dcall", new Integer(103));
		nameToOpcodeMap.put("call", new Integer(104));
		nameToOpcodeMap.put("ifastcall", new Integer(105));
		nameToOpcodeMap.put("lfastcall", new Integer(106));
		nameToOpcodeMap.put("pfastcall", new Integer(107));
		nameToOpcodeMap.put("fpfastcall", new Integer(108));
		nameToOpcodeMap.put("ffastcall", new Integer(109));
		nameToOpcodeMap.put("dfastcall", new Integer(110));
		nameToOpcodeMap.put("fastcall", new Integer(111));
		nameToOpcodeMap.put("ireturn", new Integer(112));
		nameToOpcodeMap.put("lreturn", new Integer(113));
		nameToOpcodeMap.put("preturn", new Integer(114));
		nameToOpcodeMap.put("fpreturn", new Integer(115));
		nameToOpcodeMap.put("freturn", new Integer(116));
		nameToOpcodeMap.put("dreturn", new Integer(117));
		nameToOpcodeMap.put("return", new Integer(118));
		nameToOpcodeMap.put("iloadb", new Integer(119));
		nameToOpcodeMap.put("iloadub", new Integer(120));
		nameToOpcodeMap.put("iloads", new Integer(121));
		nameToOpcodeMap.put("iloadus", new Integer(122));
		nameToOpcodeMap.put("iload", new Integer(123));
		nameToOpcodeMap.put("lload", new Integer(124));
		nameToOpcodeMap.put("pload", new Integer(125));
		nameToOpcodeMap.put("fpload", new Integer(126));
		nameToOpcodeMap.put("fload", new Integer(127));
		nameToOpcodeMap.put("dload", new Integer(128));
		nameToOpcodeMap.put("istoreb", new Integer(129));
		nameToOpcodeMap.put("istores", new Integer(130));
		nameToOpcodeMap.put("istore", new Integer(131));
		nameToOpcodeMap.put("lstore", new Integer(132));
		nameToOpcodeMap.put("pstore", new Integer(133));
		nameToOpcodeMap.put("fpstore", new Integer(134));
		nameToOpcodeMap.put("fstore", new Integer(135));
		nameToOpcodeMap.put("dstore", new Integer(136));
		nameToOpcodeMap.put("goto", new Integer(137));
		nameToOpcodeMap.put("switch", new Integer(138));
		nameToOpcodeMap.put("try", new Integer(139));
		nameToOpcodeMap.put("except", new Integer(140));
		nameToOpcodeMap.put("endtry", new Integer(141));

		//
		// The order of this list matches the opcode numbers.
		//
		opcodesToNames = new String[] { "nop", "iadd", "isub", "imul", "idiv",
				"irem", "ineg", "ladd", "lsub", "lmul", "ldiv", "lrem",
				"lneg", "fadd", "fsub", "fmul", "fdiv", "frem", "fneg",
				"dadd", "dsub", "dmul", "ddiv", "drem", "dneg", "padd",
				"pdiff", "ishl", "ishr", "iushr", "lshl", "lshr", "lushr",
				"iand", "ior", "ixor", "inot", "land", "lor", "lxor", "lnot",
				"pand", "pandi", "por", "icmpeq", "icmpne", "icmplt",
				"icmple", "icmpgt", "icmpge", "iucmpeq", "iucmpne", "iucmplt",
				"iucmple", "iucmpgt", "iucmpge", "lcmpeq", "lcmpne", "lcmplt",
				"lcmple", "lcmpgt", "lcmpge", "fcmpeq", "fcmpne", "fcmplt",
				"fcmple", "fcmpgt", "fcmpge", "dcmpeq", "dcmpne", "dcmplt",
				"dcmple", "dcmpgt", "dcmpge", "pcmpeq", "pcmpne", "pcmplt",
				"pcmple", "pcmpgt", "pcmpge", "i2l", "i2f", "i2d", "l2i",
				"l2f", "l2d", "f2i", "f2l", "f2d", "d2i", "d2l", "d2f",
				"imov", "lmov", "pmov", "fpmov", "fmov", "dmov", "icall",
				"lcall", "pcall", "fpcall", "fcall", "dcall", "call",
				"ifastcall", "lfastcall", "pfastcall", "fpfastcall",
				"ffastcall", "dfastcall", "fastcall", "ireturn", "lreturn",
				"preturn", "fpreturn", "freturn", "dreturn", "return",
				"iloadb", "iloadub", "iloads", "iloadus", "iload", "lload",
				"pload", "fpload", "fload", "dload", "istoreb", "istores",
				"istore", "lstore", "pstore", "fpstore", "fstore", "dstore",
				"goto", "switch", "try", "except", "endtry" };
	}
}
