/*
 * Feeds constraint text through AnnotationParser and checks the contexts, constraints and operand
 * trees it builds, then runs TemplateBuilder.write_Apply on templates placed around its read
 * boundary. The parse helper runs the parser and then finish before it reads _constraintContexts,
 * and every test goes through that helper. Refused inputs surface as a RuntimeException whose
 * message the tests match by substring. The template tests write to a temporary file and read back
 * the generated Java, with line separators made uniform before they compare it.
 */
package oracle.aurora.zephyr.analysis.annotations;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PushbackReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Vector;

import oracle.aurora.zephyr.analysis.Constraint;
import oracle.aurora.zephyr.mir.MIRConstant;
import org.junit.jupiter.api.Test;

/** The rules GenAnnotations and TemplateBuilder rest on: constraint parsing and template scanning. */
class AnnotationRulesTest {

  /**
   * Turns the text into bytes with the platform's default charset and gives the parser an empty
   * string as its constructor argument. Any RuntimeException from parse or finish reaches the
   * caller, which signaturesAndRefusals relies on.
   */
  private static ConstraintContext[] parse(String text) {
    AnnotationParser p = new AnnotationParser("");
    p.parse(new ByteArrayInputStream(text.getBytes()));
    p.finish();
    return p._constraintContexts;
  }

  /**
   * Returns the first context whose method context is present when method is true, or absent when
   * it is false, and null when no context matches.
   */
  private static ConstraintContext context(ConstraintContext[] all, boolean method) {
    for (ConstraintContext c : all) {
      if ((c.getMethodContext() != null) == method) {
        return c;
      }
    }
    return null;
  }

  @Test
  void operandsOperatorsAndMethodContexts() throws Exception {
    ConstraintContext[] all = parse("(define-constraints java.util.Vector\n"
        + "  (< (- elementCount 1) elementData.length)\n"
        + "  (!= elementData null)\n"
        + "  (>= capacityIncrement 2.5)\n"
        + "  (not_xref elementData)\n"
        + "  (instanceof elementData \"[Ljava/lang/Object;\")\n"
        + "  (method copyInto \"([Ljava/lang/Object;)V\" (<= elementCount 0))\n"
        + "  (method insertElementAt \"(Ljava/lang/Object;I)V\" (>= return-value -1)))");
    // One class-level context plus one per method clause: the two method clauses give 3 in all.
    assertEquals(3, all.length);
    Vector<?> cs = context(all, false)._constraints;
    // The method clauses go to their own contexts, so the class context keeps only the five plain
    // constraints.
    assertEquals(5, cs.size());

    Constraint lt = (Constraint) cs.get(0);
    assertEquals(Constraint.TYPE_LT, lt.constraintType());
    Constraint.SubtractionTokenOperand sub = (Constraint.SubtractionTokenOperand) lt.op0();
    assertEquals("elementCount", ((Constraint.FieldTokenOperand) sub._op1)._field.getName());
    assertEquals(1, ((Constraint.ConstantTokenOperand) sub._op2)._const.intValue());
    Constraint.ArrayLengthTokenOperand len = (Constraint.ArrayLengthTokenOperand) lt.op1();
    assertEquals("elementData", ((Constraint.FieldTokenOperand) len._array)._field.getName());

    assertEquals(Constraint.TYPE_NEQ, ((Constraint) cs.get(1)).constraintType());
    // assertSame checks identity, so the null literal must map to the shared NULL_CONSTANT and not
    // to an equal copy.
    assertSame(MIRConstant.NULL_CONSTANT, ((Constraint.ConstantTokenOperand) ((Constraint) cs.get(1)).op1())._const);
    assertEquals(2.5, ((Constraint.ConstantTokenOperand) ((Constraint) cs.get(2)).op1())._const.doubleValue());
    assertEquals(Constraint.TYPE_NOT_XREF, ((Constraint) cs.get(3)).constraintType());
    // not_xref takes a single operand, so op1 is left null.
    assertNull(((Constraint) cs.get(3)).op1());
    assertEquals("[Ljava/lang/Object;", ((Constraint.TypeTokenOperand) ((Constraint) cs.get(4)).op1())._typeSig);

    // The order of the method contexts in the array is not assumed; each one is told apart by its
    // method name.
    int methods = 0;
    for (ConstraintContext c : all) {
      if (c.getMethodContext() == null) {
        continue;
      }
      methods++;
      Constraint only = (Constraint) c._constraints.get(0);
      if (c.getMethodContext().getName().equals("copyInto")) {
        assertArrayEquals(new Class<?>[] {Object[].class}, c.getMethodContext().getParameterTypes());
        assertEquals("elementCount", ((Constraint.FieldTokenOperand) only.op0())._field.getName());
      } else {
        assertArrayEquals(new Class<?>[] {Object.class, int.class}, c.getMethodContext().getParameterTypes());
        // return-value is accepted inside a method clause, and -1 parses as a negative int
        // constant.
        assertTrue(only.op0() instanceof Constraint.ReturnValueTokenOperand);
        assertEquals(-1, ((Constraint.ConstantTokenOperand) only.op1())._const.intValue());
      }
    }
    assertEquals(2, methods);
  }

  @Test
  void signaturesAndRefusals() {
    assertArrayEquals(new Class<?>[] {int.class, String[].class, long[][].class, boolean.class},
        new AnnotationParser("").parseArgTypes("(I[Ljava/lang/String;[[JZ)V"));

    // Each pair holds the input and a piece of the expected message. Vector has no size method
    // taking an int, so loading "(I)I" fails; return-value outside a method clause is refused.
    String[][] bad = {
        {"(define-constraints java.util.Vector (<> elementCount 0))", "invalid operator"},
        {"(define-constraints java.util.Vector (< return-value 0))", "illegal use of \"return-value\""},
        {"(define-constraints java.util.Vector (< nosuch 0))", "unable to parse operand piece nosuch"},
        {"(define-constraints no.Such (< a 0))", "failed loading class no.Such"},
        {"(define-constraints java.util.Vector (method size \"(I)I\" (< return-value 1)))", "failed loading method size"},
        {"(constraints java.util.Vector)", "unknown statement: constraints"}};
    for (String[] b : bad) {
      RuntimeException e = assertThrows(RuntimeException.class, () -> parse(b[0]), b[0]);
      assertTrue(e.getMessage().contains(b[1]), e.getMessage());
    }
  }

  /**
   * Holder and Slots both declare a field named used, so resolving slots.used to the field
   * declared in Slots proves that lookup follows the path and not the outer class.
   */
  static class Slots {
    int[] items;
    int used;
  }

  static class Holder {
    Slots slots;
    int used;
  }

  /** Each piece of a dotted path after a field is a field of that field's type. */
  @Test
  void dottedPathFollowsTheFieldTypes() {
    // getName gives the binary name of the nested class, which is the form the parser loads.
    ConstraintContext[] all = parse("(define-constraints " + Holder.class.getName() + " (<= slots.used slots.items.length))");
    Constraint c = (Constraint) all[0]._constraints.get(0);
    Constraint.FieldTokenOperand used = (Constraint.FieldTokenOperand) c.op0();
    assertEquals(Slots.class, used._field.getDeclaringClass());
    // The path's first piece becomes the receiver operand of the field that follows it.
    assertEquals("slots", ((Constraint.FieldTokenOperand) used._receiver)._field.getName());
    Constraint.FieldTokenOperand items = (Constraint.FieldTokenOperand) ((Constraint.ArrayLengthTokenOperand) c.op1())._array;
    assertEquals(Slots.class, items._field.getDeclaringClass());
  }

  /** Markup split across the scanner's 1024-character reads is still recognized. */
  @Test
  void markupAcrossTheReadBoundary() throws Exception {
    File f = File.createTempFile("template", ".java");
    f.deleteOnExit();
    // With a 1024-character first read, pads 1018 to 1024 move the "<%=" opening across the
    // boundary; at pad 1023, for example, '<' is the last character of the first read and "%="
    // begins the second.
    for (int pad = 1018; pad <= 1024; pad++) {
      // A new FileWriter truncates the file, so each pad's output replaces the previous one.
      FileWriter fw = new FileWriter(f);
      TemplateBuilder b = new TemplateBuilder(fw);
      String text = "a".repeat(pad) + "<%= x %>b<% y(); %>";
      b.write_Apply(new PushbackReader(new StringReader(text), 10), "T", "");
      fw.close();
      // Line separators are rewritten to "\n" so the expected text holds on any platform.
      String java = Files.readString(f.toPath()).replace(TemplateBuilder.LINE_SEPARATOR, "\n");
      // The expression becomes a print of " x ", the text b a quoted print, and the scriptlet "
      // y(); " is copied verbatim, followed by an empty print before the closing brace.
      assertTrue(java.endsWith("    out.print( x );\n\n    out.print(\"b\");\n y(); \n    out.print(\"\");\n  }"), pad + ": " + java);
      // The count of 'a' must equal pad, so the boundary neither drops nor repeats text
      // characters.
      assertEquals(pad, java.chars().filter(c -> c == 'a').count(), pad + ": " + java);
    }
  }

  /** A template longer than one read whose text ends in '%' keeps it as text. */
  @Test
  void percentAtTheEndOfALongTemplate() throws Exception {
    File f = File.createTempFile("template", ".java");
    f.deleteOnExit();
    FileWriter fw = new FileWriter(f);
    // The last read holds 9 characters; the first read left '>' in the buffer's slot 9.
    String text = "a".repeat(9) + ">" + "a".repeat(1016) + "100%";
    // The 1030 characters hold no markup, so the whole text, its '>' and its final '%' included,
    // must come out as one print literal.
    new TemplateBuilder(fw).write_Apply(new PushbackReader(new StringReader(text), 10), "T", "");
    fw.close();
    String java = Files.readString(f.toPath()).replace(TemplateBuilder.LINE_SEPARATOR, "\n");
    assertTrue(java.endsWith("    out.print(\"" + text + "\");\n  }"), java);
  }
}
