/*
 * Builds small control-flow graphs of blocks holding register and stack instructions, then checks
 * what the JcodeMethod constructor makes of them. The assertions require it to drop instructions
 * whose results are never read, self moves, the frame store and the frame temporary, and blocks
 * that are empty or only jump. The surviving temporaries are renumbered from zero and each block's
 * uses and definitions are recomputed. Construction must fail for a leaf method that reads its
 * frame and for a temporary that is read but never written. dump then prints the cleaned graph.
 */
package oracle.aurora.codegen.jcode;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import oracle.aurora.codegen.util.Graph;
import org.junit.jupiter.api.Test;

class JcodeMethodTest implements Opcodes {
  /**
   * Every temporary made here is an int register, and index is the number it starts with.
   */
  static RegisterTemporary temp(int index, String name) {
    return new RegisterTemporary(index, RegisterTemporary.R_INT, name);
  }

  /**
   * Passes null as the anchor for the first instruction, then each previous one, so the block
   * holds the instructions in argument order.
   */
  static void append(Block b, Instruction... insts) {
    Instruction last = null;
    for (Instruction i : insts) {
      b.insertAfter(i, last);
      last = i;
    }
  }

  @Test
  void constructorCleansUpAndDumps() throws Exception {
    Graph g = new Graph();
    Block entry = new Block(g, "entry");
    Block empty = new Block(g, "empty");
    Block hop = new Block(g, "hop");
    Block exit = new Block(g, "exit");
    g.addEdge(entry, empty);
    g.addEdge(empty, hop);
    g.addEdge(hop, exit);
    // a is the parameter and r is returned. t and dead only feed values the return never reads.
    RegisterTemporary a = temp(0, "a"), t = temp(1, "t"), dead = temp(2, "dead"), r = temp(3, "r");
    StackTemporary frame = new StackTemporary("stack_frame", 16, 8);
    StackTemporary spill = new StackTemporary("spill", 8, 8);
    // The frame store, t's add, its self move and dead's product all go, so the dump shows only
    // the add that writes r.
    append(entry,
        new StoreInstruction(opc_istore, a, frame, Integer.valueOf(0)),
        new BinaryInstruction(opc_iadd, a, Integer.valueOf(1), t),
        new MoveInstruction(opc_imov, t, t),
        new BinaryInstruction(opc_imul, t, t, dead),
        new BinaryInstruction(opc_iadd, a, a, r));
    append(hop, new GotoInstruction(exit));
    append(exit, new ReturnInstruction(opc_ireturn, r));

    // Temporaries are passed as r, dead, a, t. The last argument true marks a leaf method, which
    // the dump prints as "Leaf Constructor".
    JcodeMethod m = new JcodeMethod("int f(int)", g, new RegisterTemporary[] {a},
        new StackTemporary[] {frame, spill}, new RegisterTemporary[] {r, dead, a, t}, true);

    // Of the two stack temporaries only spill is kept. The frame temporary is dropped along with
    // the store into it.
    assertArrayEquals(new StackTemporary[] {spill}, m.getStackTemps());
    RegisterTemporary[] temps = m.getTemps();
    // Only a and r survive, now numbered 0 and 1.
    assertArrayEquals(new RegisterTemporary[] {a, r}, temps);
    assertEquals(0, a.getIndex());
    assertEquals(1, r.getIndex());
    // empty and hop are removed, and entry now leads straight to exit.
    assertEquals(2, g.nodes().length());
    assertSame(exit, entry.succ().iterator().next());
    assertTrue(exit.uses().contains(r));
    assertTrue(entry.defines().contains(r));
    // entry only writes r, so r is among its definitions but not its uses.
    assertFalse(entry.uses().contains(r));

    StringWriter w = new StringWriter();
    m.dump(w);
    String out = w.toString();
    assertTrue(out.startsWith("Leaf Constructor: int f(int)\n"), out);
    assertTrue(out.contains("Temporaries: (2)"), out);
    assertTrue(out.contains("entry -> exit"), out);
    // The dump names each temporary with its new index appended, as in a0 and r1.
    assertTrue(out.contains("Block entry:\n Uses: a0\n Defs: r1\n  iadd a0, a0, r1\n"), out);
    // Nothing of the removed blocks or of the dead temporary may be printed.
    assertFalse(out.contains("hop") || out.contains("empty") || out.contains("dead"), out);
  }

  @Test
  void aTemporaryReadTwiceCountsOnce() {
    RegisterTemporary p = temp(0, "p"), q = temp(1, "q"), v = temp(2, "v");
    // The store reads p twice and q once. Because uses() is a set, its size is 2.
    StoreInstruction store = new StoreInstruction(opc_istore, p, p, q);
    assertEquals(2, store.uses().size());
    // A set created for three temporaries refuses a fourth distinct one with
    // UnsupportedOperationException. Re-adding a member returns false, as java.util.Set.add does.
    RegisterTemporarySet three = RegisterTemporarySet.create(3);
    three.addAll(java.util.Arrays.asList(p, q, v));
    assertFalse(three.add(p));
    assertFalse(RegisterTemporarySet.create(p, q).add(p));
    assertThrows(UnsupportedOperationException.class, () -> three.add(temp(3, "w")));

    Graph g = new Graph();
    Block only = new Block(g, "only");
    // Each of p, q and v is both written and read, so getTemps keeps all three.
    append(only,
        new BinaryInstruction(opc_iadd, p, q, v),
        new StoreInstruction(opc_istore, v, p, q),
        new ReturnInstruction(opc_ireturn, v));
    JcodeMethod m = new JcodeMethod("int g(int,int)", g, new RegisterTemporary[] {p, q},
        new StackTemporary[0], new RegisterTemporary[] {p, q, v}, false);
    assertEquals(3, m.getTemps().length);
  }

  @Test
  void leafMethodMayNotReadItsFrame() {
    Graph g = new Graph();
    Block only = new Block(g, "only");
    RegisterTemporary x = temp(0, "x");
    StackTemporary frame = new StackTemporary("stack_frame", 16, 8);
    // A load from the frame at offset 4 makes the leaf constructor throw.
    append(only, new PointerInstruction(opc_iload, frame, Integer.valueOf(4), x));
    assertThrows(RuntimeException.class, () -> new JcodeMethod("void h()", g,
        new RegisterTemporary[0], new StackTemporary[] {frame}, new RegisterTemporary[] {x}, true));
  }

  @Test
  void aTemporaryReadButNeverWrittenIsRefused() {
    Graph g = new Graph();
    Block only = new Block(g, "only");
    RegisterTemporary x = temp(0, "x");
    // x is returned without being written first.
    append(only, new ReturnInstruction(opc_ireturn, x));
    RuntimeException e = assertThrows(RuntimeException.class, () -> new JcodeMethod("int k()", g,
        new RegisterTemporary[0], new StackTemporary[0], new RegisterTemporary[] {x}, false));
    assertTrue(e.getMessage().contains("used but not defined"));
  }
}
