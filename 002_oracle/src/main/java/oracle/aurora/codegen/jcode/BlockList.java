/*
 * Collects Block nodes, the form in which Instruction.targets() reports successors.
 */
package oracle.aurora.codegen.jcode;

import oracle.aurora.codegen.util.NodeList;

public class BlockList extends NodeList {

	public BlockList() {
		super();
	}

	public BlockList(Block b) {
		addBlock(b);
	}

	public BlockList(Block b1, Block b2) {
		// Arguments are added from last to first, so b1 is the final one passed to addOne.
		addBlock(b2);
		addBlock(b1);
	}

	public BlockList(Block b1, Block b2, Block b3) {
		addBlock(b3);
		addBlock(b2);
		addBlock(b1);
	}

	public void addBlock(Block b) {
		addOne(b);
	}
}
