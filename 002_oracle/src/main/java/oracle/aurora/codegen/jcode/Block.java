/*
 * Holds a basic block as a doubly linked chain of instructions starting at first, and lazily
 * derives the temporaries the block defines and the uses it exposes before any local definition.
 * The two sets are cached, and setFirst, removeInstruction and insertAfter each discard them, so
 * they are rebuilt on the next request. setMethod must be called before defines(), uses() or
 * dump(), because the dense sets are sized from the owning method's temps.
 */
package oracle.aurora.codegen.jcode;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import oracle.aurora.codegen.util.Graph;
import oracle.aurora.codegen.util.Node;

public class Block extends Node {
	private boolean outOfLine;
	private Instruction first;
	private RegisterTemporarySet defines;
	private RegisterTemporarySet uses;
	private JcodeMethod method;

	public Block(Graph g, String nm) {
		this(g, nm, false);
	}

	public Block(Graph g, String nm, boolean outOfLine) {
		super(g, nm);
		this.outOfLine = outOfLine;
	}

	void setMethod(JcodeMethod m) {
		method = m;
	}

	public JcodeMethod getMethod() {
		return method;
	}

	public RegisterTemporarySet defines() {
		if (defines == null)
			calculateUseDef();
		return defines;
	}

	public RegisterTemporarySet uses() {
		if (uses == null)
			calculateUseDef();
		return uses;
	}

	/**
	 * Walks the instructions in order, and a use counts only if no earlier instruction in the
	 * block defined it. For t1 = t1 + t2 followed by t3 = t1 + t2, the first instruction's reads
	 * are checked before its write is added, so uses is {t1, t2} and defines is {t1, t3}.
	 */
	private void calculateUseDef() {
		if (method == null)
			throw new RuntimeException("Unknown method");

		defines = RegisterTemporarySet.createDense(method.temps);
		uses = RegisterTemporarySet.createDense(method.temps);

		for (Instruction inst = first; inst != null; inst = inst.next) {
			RegisterTemporarySet iuses = inst.uses();
			for (Iterator ui = iuses.iterator(); ui.hasNext();) {
				RegisterTemporary use = (RegisterTemporary) ui.next();
				// only uses not preceded by a definition in this block
				if (!defines.contains(use))
					uses.add(use);
			}
			defines.addAll(inst.defines());
		}
	}

	void clearUseDef() {
		uses = defines = null;
	}

	public void setFirst(Instruction inst) {
		if (first != null)
			first.prev = inst;
		inst.next = first;
		inst.prev = null;
		first = inst;
		clearUseDef();
	}

	public String toString() {
		return name;
	}

	public Instruction getFirst() {
		return first;
	}

	public boolean isOutOfLine() {
		return outOfLine;
	}

	/**
	 * Precondition: inst belongs to this block, and a non-first inst has a prev through which it
	 * is unlinked by removeAfter().
	 */
	public void removeInstruction(Instruction inst) {
		if (inst == first) {
			first = inst.next;
			if (first != null)
				first.prev = null;
		} else
			inst.prev.removeAfter();
		clearUseDef();
	}

	public void insertAfter(Instruction inst, Instruction after) {
		if (after == null)
			setFirst(inst);
		else
			after.insertAfter(inst);
		clearUseDef();
	}

	public void dumpUses(Writer w) throws IOException {
		RegisterTemporarySet us = uses();
		w.write(" Uses: ");
		Iterator usi = us.iterator();
		String separator = "";
		while (usi.hasNext()) {
			RegisterTemporary use = (RegisterTemporary) usi.next();
			w.write(separator);
			w.write(use.toString());
			separator = ", ";
		}
	}

	public void dumpDefs(Writer w) throws IOException {
		RegisterTemporarySet ds = defines();
		w.write(" Defs: ");
		Iterator dsi = ds.iterator();
		String separator = "";
		while (dsi.hasNext()) {
			RegisterTemporary def = (RegisterTemporary) dsi.next();
			w.write(separator);
			w.write(def.toString());
			separator = ", ";
		}
	}

	public void dump(Writer w) throws IOException {
		w.write("Block " + name);
		if (outOfLine)
			w.write(" (out-of-line)");
		w.write(":\n");
		dumpUses(w);
		w.write("\n");
		dumpDefs(w);
		w.write("\n");
		for (Instruction inst = first; inst != null; inst = inst.next) {
			w.write("  ");
			w.write(inst.toString());
			w.write("\n");
		}
	}
}
