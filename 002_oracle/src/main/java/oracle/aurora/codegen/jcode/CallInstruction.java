/*
 * Represents a call through a function temporary, with an optional result temporary and an array
 * of mixed argument objects. Only RegisterTemporary arguments count as uses. A null returns means
 * nothing is defined, and every call reports side effects.
 */
package oracle.aurora.codegen.jcode;

public class CallInstruction extends Instruction {

	private RegisterTemporary function;
	private RegisterTemporary returns;
	private Object[] args;

	public CallInstruction(int opcode, RegisterTemporary function,
			RegisterTemporary returns, Object[] args) {
		this.opcode = opcode;
		this.function = function;
		this.returns = returns;
		this.args = args;
	}

	public RegisterTemporary function() {
		return function;
	}

	public RegisterTemporary returns() {
		return returns;
	}

	public Object[] args() {
		return args;
	}

	public RegisterTemporarySet defines() {
		return (returns == null) ? RegisterTemporarySet.emptySet()
				: RegisterTemporarySet.create(returns);
	}

	public RegisterTemporarySet uses() {
		// The first pass counts the function plus the register arguments to size the set. For args
		// holding t5, a non-register object and t6, count is 3.
		int count = 1; // function
		int i;
		for (i = 0; i < args.length; i++)
			if (args[i] instanceof RegisterTemporary)
				count++;
		RegisterTemporarySet uses = RegisterTemporarySet.create(count);
		uses.add(function);
		for (i = 0; i < args.length; i++)
			if (args[i] instanceof RegisterTemporary)
				uses.add(args[i]);
		return uses;
	}

	public BlockList targets() {
		return null;
	}

	public boolean uses(RegisterTemporary t) {
		// Checks function, then scans args by identity.
		if (t == function)
			return true;
		int len = args.length, i = 0;
		// The bounds check runs before each comparison, so an empty args array returns false at
		// once. When args[i] == t the loop exits and true is returned.
		do {
			if (i >= len)
				return false;
		} while (args[i++] != t);
		return true;
	}

	public boolean defines(RegisterTemporary t) {
		return returns != null && t == returns;
	}

	public boolean jumpsTo(Block b) {
		return false;
	}

	public boolean hasSideEffects() {
		// All call instructions are assumed to have side effects.
		//
		return true;
	}

	public boolean isMove() {
		return false;
	}

	public void replaceBlock(Block from, Block to) {
	}

	public String toString() {
		// The capacity estimates ten characters per argument plus twenty, and the buffer grows if
		// that is too small.
		StringBuffer buffer = new StringBuffer(args.length * 10 + 20);
		buffer.append(super.toString());
		buffer.append(" ").append(function.toString());
		if (returns != null)
			buffer.append(", ").append(returns.toString());
		int i = 0, len = args.length;
		while (i < len) {
			buffer.append(", ").append(args[i].toString());
			i++;
		}
		return buffer.toString();
	}
}
